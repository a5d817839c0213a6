/*
 * Takes a destination, typed or spoken, and passes it to SearchByArourdActivity as the search
 * extra. Saved keywords from SearchHistory fill a list whose adapter wraps the same ArrayList, so
 * clearing that list and notifying the adapter empties the view. A typed query is saved to history
 * and sent on, and then this screen finishes; a voice result only fills the input box and waits
 * for the user to submit it. startSearchFrom and getHistory let outside classes, such as the item
 * click listener built with this activity, reach private state.
 */
package com.brinerel.wellevex.main.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.park.ui.SearchByArourdActivity;

import wellevex.VoicePrompt;
import wellevex.VoiceInputHelper;
import wellevex.VoiceResultListener;
import wellevex.LogTag;
import wellevex.SearchHistory;
import wellevex.SearchItemClickListener;
import wellevex.ToastUtil;

import java.util.ArrayList;

/** 搜索Activity-搜索无条件限制*/
public class SearchActivity extends Activity implements View.OnClickListener, VoiceResultListener{
	private final static LogTag logger = new LogTag(SearchActivity.class.getSimpleName());
	private EditText inputEditText;// 输入框
	private LinearLayout voiceInputLayout, searchLayout;
	private VoiceInputHelper voiceHelper;// 语音录入
	/**
	 * Loaded once in onCreate; the adapter displays this same list and getHistory returns it.
	 */
	private ArrayList history;
	private TextView clearRecordText;
	private ArrayAdapter adapter;
	private ListView listView;
	private Context context;
	private String lastQuery;
	public static ArrayList getHistory(SearchActivity activity) {
		return activity.history;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.search);
		
		WelleVexApplication.addActivity(this);
		System.gc();
		context = this;

		VoicePrompt.speak(this.getString(R.string.input_destanition));
		voiceHelper = new VoiceInputHelper(this);
		voiceHelper.init();
		voiceHelper.setCallback(this);
		voiceHelper.useDialog  = true;
		history = SearchHistory.load();// 历史记录
		// 相关控件初始化
		inputEditText = (EditText) this.findViewById(R.id.edtxt);
		voiceInputLayout = (LinearLayout) this.findViewById(R.id.lly_sound_input);
		voiceInputLayout.setOnClickListener(this);
		searchLayout = (LinearLayout) this.findViewById(R.id.lly_search);
		searchLayout.setOnClickListener(this);
		searchLayout.setFocusable(true);
		// 搜索历史记录列表及适配器
		listView = (ListView) this.findViewById(R.id.listview);
		adapter = new ArrayAdapter<String>(this, R.layout.arrayadapter_list_item, history);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SearchItemClickListener(this));
		clearRecordText = (TextView) this.findViewById(R.id.txt_clear_record);
		clearRecordText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String search;
		switch (v.getId()) {
		case R.id.lly_sound_input:// 语音输入
			voiceHelper.resetState();
			voiceHelper.start();
			break;
		case R.id.lly_search:
			// record history
			 search  = inputEditText.getText().toString();
			// An empty box shows a toast and keeps the screen open; nothing is saved.
			if(search != null && !search.equals("")){
				SearchHistory.saveKeyword(search);
				startSearch(search);
				// Finishing after the search starts removes this screen, so going back from the
				// results skips it.
				this.finish();
			}else{
				ToastUtil.show(context, "请先输入您要去的地方名!");
			}
			break;
		case R.id.txt_clear_record:// 点击清除
			// The list and view are emptied only when SearchHistory.clear returns true; otherwise
			// nothing changes and no toast appears.
			if (SearchHistory.clear()) {  
				history.clear(); 
				adapter.notifyDataSetChanged();
				ToastUtil.show(context, "清除成功");  
			}  
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		WelleVexApplication.removeActivity(this);
		System.gc();
		super.onDestroy();
	}

	// 语音转文字
	@Override
	public final void onVoiceResult(String result) {
		String search = result.replace("。", "");
		voiceHelper.stop();
		// Voice input only fills the box; the search starts when lly_search is tapped.
		inputEditText.setText(search);
	}

	/** search by submit*/
	public static void startSearchFrom(SearchActivity activity, String search) {
		activity.startSearch(search);
	}

	private void startSearch(String search) {
		Intent intent = new Intent(SearchActivity.this, SearchByArourdActivity.class);
		// lastQuery takes the box text, which can differ from search when startSearchFrom passes
		// another value.
		lastQuery  = inputEditText.getText().toString();
		intent.putExtra("search", search);
		VoicePrompt.stop();
		SearchActivity.this.startActivity(intent);
	}

}
