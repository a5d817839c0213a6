/*
 * Shows search results in a dialog list and reports the row the user taps. The constructor builds
 * the adapter from the given list at once, and onCreate attaches it when the dialog is first
 * shown. Taps go to a PoiItemClickListener, which reads poiList and callback from this dialog, so
 * setCallback must run before the first tap.
 */
package wellevex;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinerel.wellevex.R;

import java.util.List;

/**
 * POI 搜索结果选择对话框
 */
public final class PoiListDialog extends Dialog implements
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
	private Context context;
	protected PoiItemCallback callback;
	private 	PoiListAdapter adapter;
	List poiList;

	private PoiListDialog(Context context, int theme) {
		// The theme argument is not used: every instance gets the platform dialog theme.
		super(context, android.R.style.Theme_Dialog);
	}

	public PoiListDialog(Context context, final List poilist) {
		this(context, android.R.style.Theme_Dialog);
		poiList = poilist;
		this.context = context;
		adapter = new PoiListAdapter(context, poilist);
	}
 
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.routesearch_list_poi);
		ListView listview = (ListView) findViewById(R.id.ListView_nav_search_list_poi);

		listview.setAdapter(adapter);
		// Taps are routed to this separate listener, not to this class's own onItemClick.
		listview.setOnItemClickListener(new PoiItemClickListener(this));
	}
	@Override
	public void onItemSelected(AdapterView parent,
			View view, int position, long id) {
		
	}

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
	}

	@Override
	public void onNothingSelected(AdapterView parent) {

	}
	public void setCallback(PoiItemCallback callback){
		this.callback = callback;
	}
}
