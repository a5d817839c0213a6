/*
 * Shows the user's complaints and suggestions in a pull-to-refresh list that loads more pages,
 * with each load run on a LoadAdviceThread. showState swaps between a loading or hint panel and
 * the list. The static accessors expose this activity's fields, its handler and its page counter
 * (adviceLoader) to code outside the class. onCreate shows the spinner and starts the first load.
 * A pull-down refresh sets the counter back to 1, and each load-more adds one while pageInfo still
 * reports more pages. Opening the publish screen sets needRefresh, so the list reloads from the
 * first page when this screen resumes.
 */
package com.brinerel.wellevex.business.compaint_acvice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinerel.android.uicomponent.XListView;
import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.jsonvo.compaint_advice.ComplaintAndAdviceInfosVo;

import wellevex.ComplaintAdviceAdapter;
import wellevex.ComplaintAdviceModel;
import wellevex.ComplaintHandler;
import wellevex.LoadAdviceThread;
import wellevex.LogTag;
import wellevex.PullListScreen;
import wellevex.NumericSettings;
import wellevex.PageInfo;
import wellevex.PullRefreshListener;
import wellevex.ResultCallback;
import wellevex.ToastUtil;

public class QueryComplaintAndAdviceActivity extends Activity implements
        View.OnClickListener, PullRefreshListener, PullListScreen {
    
    /**
     * Static, so every instance shares one tag; getLogger hands it out without an instance.
     */
    private static final LogTag logger = new LogTag("QueryAdvice");
    
    private Context context;
    private LinearLayout backLayout;
    private ComplaintAdviceAdapter adapter;
    private XListView listView;
    /**
     * Set only when the publish screen is opened, and cleared by the first onResume that reloads.
     */
    private boolean needRefresh = false;
    private LinearLayout loadLayout;
    private TextView loadHintText, releaseAdviceText;
    private ProgressBar progressBar;
    private ComplaintAdviceModel adviceModel;
    /**
     * Stays null unless the list view also implements ResultCallback, so callers of
     * getPullListener must handle null.
     */
    private ResultCallback pullListener;
    /**
     * This class only ever sets it to true, on the refresh paths; other code reads it through
     * isLoading.
     */
    private boolean loading;

    private ComplaintAndAdviceInfosVo adviceInfos;
    private NumericSettings adviceLoader;
    /**
     * Its items are what the adapter is built with, and its currentPage and totalPages decide
     * whether onLoadMore requests another page.
     */
    private PageInfo pageInfo = new PageInfo();
    /**
     * Created with the field initialisers, before onCreate runs, so it exists before the first
     * load starts.
     */
    private Handler handler = new ComplaintHandler(this);
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WelleVexApplication.addActivity(this);
        System.gc();
        context = this;
        setContentView(R.layout.query_advice_activity);

        adviceModel = new ComplaintAdviceModel();
        adviceLoader = new NumericSettings();
        // Built before the list view is looked up, so that setAdapter further down has it ready.
        adapter = new ComplaintAdviceAdapter(context, pageInfo.items);

        backLayout = (LinearLayout) findViewById(R.id.llayout_back);
        backLayout.setOnClickListener(this);

        loadLayout = (LinearLayout) findViewById(R.id.advice_lly_load);
        loadLayout.setOnClickListener(this);

        loadHintText = (TextView) findViewById(R.id.tv_advice_load_nodify);

        progressBar = (ProgressBar) findViewById(R.id.advice_progressBar);
        
        releaseAdviceText = (TextView) findViewById(R.id.txt_release_advice);
        releaseAdviceText.setOnClickListener(this);

        listView = (XListView) findViewById(R.id.advice_listview);
        listView.setXListViewListener(this);
        // Load-more starts enabled; only the "noMoreData" state turns it off.
        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
        if (listView instanceof ResultCallback) {
            pullListener = listView;
        }
        // The spinner panel covers the list until the first load reports back.
        showState("loading");
        startLoad(false);
    }

    @Override
    protected void onDestroy() {
        WelleVexApplication.removeActivity(this);
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts from page 1 after the user returns from publishing, so a new entry shows up;
        // clearing the flag stops later resumes from reloading again.
        if (needRefresh) {
            showState("loading");
            adviceLoader.setCurrentValue(0x01);
            loading = true;
            startLoad(false);
            needRefresh = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.llayout_back:
            finish();
            break;
        // A retry tap. The panel only takes taps in the "netError" and "emptyData" states, because
        // "loading" makes it unclickable, so a load in progress cannot be started twice from here.
        case R.id.advice_lly_load:
            showState("loading");
            startLoad(false);
            break;
        case R.id.txt_release_advice:
            // The flag is set before the publish screen is opened, so that onResume reloads when
            // the user comes back.
            needRefresh = true;
            startActivity(new Intent(QueryComplaintAndAdviceActivity.this, CompaintAndAdviceActivity.class));
            break;

        default:
            break;
        }
    }

    /**
     * The call sites pass false for a first-page load or refresh and true for load-more.
     */
    private void startLoad(boolean isLoad) {
        new LoadAdviceThread(this, isLoad).start();
    }

    /**
     * The instance method is private, so code outside the class switches states through this
     * wrapper; it touches views, so it must be called on the main thread.
     */
    public static void showState(QueryComplaintAndAdviceActivity instance, String state) {
        instance.showState(state);
    }
    // 根据加载状态切换列表与提示区域
    private void showState(String state){
        // Any state string not matched below changes nothing, and a null state throws a
        // NullPointerException.
        if(state.equals("loading")){
            listView.setVisibility(View.GONE);

            loadLayout.setVisibility(View.VISIBLE);
            loadLayout.setClickable(false);

            progressBar.setVisibility(View.VISIBLE);
            loadHintText.setText("加载中...");
            
        }else if(state.equals("netError")){
            listView.setVisibility(View.GONE);

            loadLayout.setVisibility(View.VISIBLE);
            loadLayout.setClickable(true);

            progressBar.setVisibility(View.GONE);
            loadHintText.setText("网络异常,请点击重试!");
            
        }else if(state.equals("emptyData")){
            listView.setVisibility(View.GONE);

            loadLayout.setVisibility(View.VISIBLE);
            loadLayout.setClickable(true);

            progressBar.setVisibility(View.GONE);
            loadHintText.setText("您还没有任何投诉建议！");
            
        }else if(state.equals("list")){
            // Leaves the pull-load setting as it is, so it can still be off from an earlier
            // "noMoreData".
            listView.setVisibility(View.VISIBLE);

            loadLayout.setVisibility(View.GONE);

        }else if(state.equals("noMoreData")){
            listView.setVisibility(View.VISIBLE);

            loadLayout.setVisibility(View.GONE);
            
            // Also turns off pull-to-load, so it stays off until a loaded page leaves pages to load.
            listView.stopLoadMore();
            listView.setPullLoadEnable(false);
            ToastUtil.showToast(context, "没有更多的投诉建议了");
            
        }
    }

    @Override
    public final void onRefresh() {
        // Pull-down always restarts at page 1, whichever page load-more had reached.
        adviceLoader.setCurrentValue(0x01);
        loading = true;
        startLoad(false);
    }

    @Override
    public final void onLoadMore() {
        // When the last page is reached, the load-more spinner stops with a toast and the counter is not advanced.
        if(pageInfo.currentPage >= pageInfo.totalPages){
            listView.stopLoadMore();
            ToastUtil.showToast(context, "没有更多的投诉建议了");
        }else{
        // Example: if the counter is 2 and pageInfo shows 2 of 5 pages, the counter becomes 3 and
        // a load-more is started.
        int p = adviceLoader.getCurrentValue() + 0x01;
        adviceLoader.setCurrentValue(p);
        startLoad(true);
        }
       
    }
    

    /**
     * @return the logger
     */
    public static LogTag getLogger() {
        return logger;
    }

    /**
     * @return the context
     */
    public static Context getContext(QueryComplaintAndAdviceActivity instance) {
        return instance.context;
    }

    /**
     * @return the listView
     */
    public static XListView getListView(QueryComplaintAndAdviceActivity instance) {
        return instance.listView;
    }

    /**
     * @return the adapter
     */
    public static ComplaintAdviceAdapter getAdapter( QueryComplaintAndAdviceActivity instance) {
        return instance.adapter;
    }

    /**
     * @return the loading
     */
    public static boolean isLoading(QueryComplaintAndAdviceActivity instance) {
        return instance.loading;
    }

    /**
     * @return the pullListener
     */
    public static ResultCallback getPullListener(
            QueryComplaintAndAdviceActivity instance) {
        return instance.pullListener;
    }

    /**
     * @return the adviceModel
     */
    public static ComplaintAdviceModel getAdviceModel(
            QueryComplaintAndAdviceActivity instance) {
        return instance.adviceModel;
    }

    /**
     * @return the pageInfo
     */
    public static PageInfo getPageInfo(QueryComplaintAndAdviceActivity instance) {
        return instance.pageInfo;
    }

    /**
     * @param adviceInfos the adviceInfos to set
     */
    public static void setAdviceInfos(QueryComplaintAndAdviceActivity instance,
            ComplaintAndAdviceInfosVo adviceInfos) {
        // Other code stores the parsed response here; this class itself never reads it except
        // through getAdviceInfos.
        instance.adviceInfos = adviceInfos;
    }

    /**
     * @return the adviceInfos
     */
    public static ComplaintAndAdviceInfosVo getAdviceInfos(
            QueryComplaintAndAdviceActivity instance) {
        return instance.adviceInfos;
    }

    /**
     * @return the adviceLoader
     */
    public static NumericSettings getAdviceLoader(
            QueryComplaintAndAdviceActivity instance) {
        // Gives outside code the page counter that onRefresh, onResume and onLoadMore change.
        return instance.adviceLoader;
    }

    /**
     * @return the handler
     */
    public static Handler getHandler(QueryComplaintAndAdviceActivity instance) {
        // The same handler that was created with this instance.
        return instance.handler;
    }


}
