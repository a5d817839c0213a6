/*
 * List adapter that renders wallet record rows and also serves as the list's scroll listener. Rows
 * come from the list passed in, each cast to WalletRecorderItemPo, with the money value divided by
 * 100 for display. While the user scrolls, it only records state. When scrolling stops, it posts
 * message 0 to its own WalletRecorderAdapterHandler, which calls notifyDataSetChanged. The data
 * list is held by reference, so changes made by the owner show up on that refresh.
 */
package wellevex;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinerel.wellevex.R;

import java.util.List;

public final class WalletRecorderAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    private static final LogTag logger = new LogTag("WalletRecorderAdapter");
    
    /**
     * True from a touch or fling until the next idle state, so each scroll triggers at most one
     * refresh when it ends.
     */
    boolean scrolling;
    /**
     * Last visible-window values reported by onScroll.
     */
    int visibleItemCount;
    int firstVisibleItem;
    private LayoutInflater inflater;
    private Context context;
    private Handler handler;
    /**
     * Backing list of WalletRecorderItemPo, held by reference; getCount and getView read it
     * directly.
     */
    private List data;
    private WalletRecordLoadMoreListener loadMoreListener;

    public WalletRecorderAdapter(Context context, List data) {
        scrolling = false;
        visibleItemCount = 0;
        firstVisibleItem = 0;
        // Handler() binds to the Looper of the constructing thread, so the adapter must be built
        // on a thread with a Looper, normally the main thread.
        handler = new WalletRecorderAdapterHandler(this);
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return data.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed position, not the record; callers who need the record must read the
        // data list.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int id) {
        return (long)id;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        this.firstVisibleItem = firstVisibleItem;
        // True when the last row is on screen, for example first 10 plus 5 visible equals a total
        // of 15.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            if (loadMoreListener != null) {
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            // On idle the refresh is posted only when a scroll has just ended.
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (scrolling) {
                    scrolling = false;
                    handler.sendEmptyMessage(0);
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                scrolling = true;
                break;
            default:
                break;
        }
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        View v;
        WalletRecordViewHolder tag;
        // Views are reused through the WalletRecordViewHolder tag to skip repeated findViewById calls.
        if (view == null) {
            tag = new WalletRecordViewHolder();
            v = inflater.inflate(R.layout.wallet_record_item, null);
            tag.icon = (ImageView) v.findViewById(R.id.img_wallet_record_icon);
            tag.description = (TextView) v.findViewById(R.id.txt_wallet_record_descripte);
            tag.sum = (TextView) v.findViewById(R.id.txt_sum);
            tag.createTime = (TextView) v.findViewById(R.id.txt_record_create_time);
            v.setTag(tag);
        } else {
            tag = (WalletRecordViewHolder) view.getTag();
            v = view;
        }
        WalletRecorderItemPo walletitempo = (WalletRecorderItemPo) data.get(position);
        // Division by 100F gives a float: 1250 becomes 12.5 and 100 becomes 1.0, since
        // float-to-text keeps at least one decimal.
        float sum = walletitempo.getMoney() / 100F;
        // Types other than 1 (recharge) and 2 (consume) show no icon and the sum without a sign.
        if (walletitempo.getRecordType() == 1) {
            tag.icon.setImageResource(R.drawable.recharge_icon);
            tag.sum.setText((new StringBuilder("+ ")).append(sum).toString());
        } else if (walletitempo.getRecordType() == 2) {
            tag.icon.setImageResource(R.drawable.consume_icon);
            tag.sum.setText((new StringBuilder("- ")).append(sum).toString());
        } else {
            // Clearing the image matters because a recycled row may still show an icon from an
            // earlier record.
            tag.icon.setImageDrawable(null);
            tag.sum.setText(String.valueOf(sum));
        }
        tag.description.setText(walletitempo.getDescription());
        tag.createTime.setText(walletitempo.getCreateTime());
        return v;
    }
}
