/*
 * Shows the user's complaints and advice as list rows, reusing recycled rows. Each row takes its
 * title, time and content straight from the item, and turns the type and status codes into fixed
 * labels.
 */
package wellevex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.jsonvo.compaint_advice.ComlaintAndAdviceInfoItemVo;

import java.util.List;

/**
 * Rows of the user's complaints: title, type, time, state, content and the answer when dealt with.
 */
public final class ComplaintAdviceAdapter extends BaseAdapter {
	private final Context context;
	private final List items;

	public ComplaintAdviceAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.advice_item, parent, false);
		}
		// The list must hold ComlaintAndAdviceInfoItemVo objects; type "1" is labelled as a
		// complaint and any other value as advice, and status "2" as dealt with and any other
		// value as not dealt with.
		ComlaintAndAdviceInfoItemVo item = (ComlaintAndAdviceInfoItemVo) items.get(position);
		((TextView) convertView.findViewById(R.id.txt_advice_title)).setText(item.title);
		((TextView) convertView.findViewById(R.id.txt_advice_type)).setText("1".equals(item.type) ? "投诉" : "建议和咨询");
		((TextView) convertView.findViewById(R.id.txt_advice_time)).setText(item.adviceTimeStr);
		((TextView) convertView.findViewById(R.id.txt_advice_status)).setText("2".equals(item.status) ? "已处理" : "未处理");
		((TextView) convertView.findViewById(R.id.txt_advice_content)).setText(item.content);
		TextView dealView = (TextView) convertView.findViewById(R.id.txt_advice_deal);
		// Visibility and text are both set on every call, so a recycled row never keeps an answer
		// shown from an earlier item.
		dealView.setVisibility("2".equals(item.status) ? View.VISIBLE : View.GONE);
		dealView.setText(item.dealPerson + "：" + item.dealIdea);
		return convertView;
	}
}
