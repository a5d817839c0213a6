/*
 * Shows parks around a center point taken from the intent extras (lat, lng, scope, search), either
 * as a map or as a list fragment in one container. The two tab texts switch views. Each fragment
 * is added once with those values and afterwards only hidden and shown, getting the current scope
 * again each time it reappears. The more button opens an ActionSheetPopup of scope names with a
 * DistanceSelectListener. That listener and other helpers use the static accessors (setScope,
 * showTabFor and others) to change the radius and redraw. onComplete, from ActionCallback, starts
 * route navigation to the center, but only if no control on this screen has been tapped yet.
 */
package com.brinerel.wellevex.business.park.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.main.ui.SearchActivity;

import wellevex.ActionCallback;
import wellevex.ActionSheetPopup;
import wellevex.LogTag;
import wellevex.RouteNavigateHelper;
import wellevex.DistanceSelectListener;
import wellevex.ToastUtil;

public class DisplayParksActivity extends FragmentActivity implements OnClickListener, ActionCallback {
	/**
	 * Tab indices used by showTab and switchFragment.
	 */
	private static final int CHECK_MAP = 0;
	private static final int CHECK_LIST = 1;

	private LogTag log = new LogTag(DisplayParksActivity.class.getSimpleName());

	private LinearLayout backLayout;
	private LinearLayout moreLayout;
	private TextView searchText;
	private TextView mapTabText;
	private TextView listTabText;

	private ParksOnMapFragment mapFragment;
	private ParksOnListFragment listFragment;

	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;

	private double lat;
	private double lng;
	/**
	 * Set from the intent with scope in onCreate; helpers can overwrite it through
	 * setInitialScope.
	 */
	private int initialScope;
	private String searchName;
	/**
	 * The radius in km: the intent's "scope" extra, then the one picked.
	 */
	private int scope = 1;
	/**
	 * Updated by the tab clicks only after showTab returns, so switchFragment still sees the old
	 * value.
	 */
	private boolean listMode = false;
	/**
	 * Any click turns this off for good, so onComplete navigates only if it comes before the first
	 * tap.
	 */
	private boolean navigable = true; // 是否允许导航

	public static TextView getSearchText(DisplayParksActivity act) {
		return act.searchText;
	}

	public static void setInitialScope(DisplayParksActivity act, int initialScope) {
		act.initialScope = initialScope;
	}

	public static String getSearchName(DisplayParksActivity act) {
		return act.searchName;
	}

	public static void setScope(DisplayParksActivity act, int scope) {
		act.scope = scope;
	}

	public static int getScope(DisplayParksActivity act) {
		return act.scope;
	}

	public static boolean isListMode(DisplayParksActivity act) {
		return act.listMode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView on the next lines, or Android rejects the window feature.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.search_parks_by_center_map);
		WelleVexApplication.addActivity(this);
		System.gc();

		backLayout = (LinearLayout) findViewById(R.id.parks_onmap_llayout_back);
		backLayout.setOnClickListener(this);
		moreLayout = (LinearLayout) findViewById(R.id.parks_onmap_more);
		moreLayout.setOnClickListener(this);
		searchText = (TextView) findViewById(R.id.search_txt);
		searchText.setOnClickListener(this);
		mapTabText = (TextView) findViewById(R.id.txt_show_by_map);
		mapTabText.setOnClickListener(this);
		listTabText = (TextView) findViewById(R.id.txt_show_by_list);
		listTabText.setOnClickListener(this);

		Intent intent = this.getIntent();
		lat = intent.getDoubleExtra("lat", 0);
		lng = intent.getDoubleExtra("lng", 0);
		// A missing extra gives 0, which replaces the field default of 1; for example, the header
		// then reads "name--0km".
		scope = initialScope = intent.getIntExtra("scope", 0);
		searchName = intent.getStringExtra("search");

		fragmentManager = getSupportFragmentManager();
		// fragmentManager has to be set before this call, because switchFragment begins a
		// transaction on it.
		showTab(CHECK_MAP);
	}

	@Override
	public void onClick(View v) {
		// Done before the switch, so even the back button and the tab switches turn off navigation
		// and close any alert on the map.
		navigable = false;
		if (mapFragment != null) {
			mapFragment.cancelAlert();
		}

		switch (v.getId()) {
		case R.id.parks_onmap_llayout_back:
			finish();
			break;

		case R.id.parks_onmap_more:
			// Only the names are shown in the popup; the int values go to the listener, which
			// receives the picked scope.
			int[] scopes = getResources().getIntArray(R.array.int_scopes);
			String[] names = getResources().getStringArray(R.array.scopes);
			String title = getString(R.string.select_scopes);
			ActionSheetPopup sheetPopup = new ActionSheetPopup(DisplayParksActivity.this, v, title, names);
			sheetPopup.show();
			sheetPopup.setOnSelectListener(new DistanceSelectListener(this, scopes));
			break;
		case R.id.search_txt:
			Intent intent = new Intent(DisplayParksActivity.this, SearchActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			// The search screen opens as a new task, and this one closes, so that screen has to
			// start any new search.
			finish();
			break;
		case R.id.txt_show_by_map:
			// The map tab's state is set after showTab, so the bundle and refresh work from the
			// current scope, not from the mode.
			showTab(CHECK_MAP);
			listMode = false;
			break;
		case R.id.txt_show_by_list:
			showTab(CHECK_LIST);
			listMode = true;
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		WelleVexApplication.removeActivity(this);
		System.gc();
		super.onDestroy();
	}

	/**
	 * 在一个activity上切换多个fragment
	 */
	private void switchFragment(int index) {
		// The bundle is only read when a fragment is first added; later switches send the scope
		// through reloadWithScope or refreshSearch instead.
		Bundle bundle = new Bundle();
		bundle.clear();
		bundle.putString("searchCenterName", searchName);
		bundle.putDouble("lat", lat);
		bundle.putDouble("lng", lng);
		bundle.putInt("scope", scope);

		// 还原textview的颜色和效果
		mapTabText.setTextColor(getResources().getColor(R.color.black));
		listTabText.setTextColor(getResources().getColor(R.color.black));
		// Both tabs are made clickable again here, and the shown one is then made unclickable
		// below, so it ignores taps.
		mapTabText.setClickable(true);
		listTabText.setClickable(true);

		transaction = fragmentManager.beginTransaction();

		if (mapFragment != null) {
			transaction.hide(mapFragment);
		}
		if (listFragment != null) {
			transaction.hide(listFragment);
		}

		switch (index) {
		case CHECK_LIST: // 当前激活的是地图,需要切换的列表的时候：
			listTabText.setTextColor(getResources().getColor(R.color.gree1));
			listTabText.setClickable(false);
			mapTabText.setClickable(true);

			// An existing list fragment is reloaded with the current scope and shown; the first
			// time, it is added with the bundle.
			if (listFragment != null) {
				// 刷新和显示中
				listFragment.reloadWithScope(scope);
				transaction.show(listFragment);
			} else {
				listFragment = new ParksOnListFragment();
				listFragment.setArguments(bundle);
				transaction.add(R.id.parks_content, listFragment);
			}
			break;
		case CHECK_MAP:
			mapTabText.setTextColor(getResources().getColor(R.color.gree1));
			mapTabText.setClickable(false);
			listTabText.setClickable(true);

			if (mapFragment != null) {
				// 刷新和显示中
				mapFragment.refreshSearch(scope);
				transaction.show(mapFragment);
			} else {
				// 初始化地图和显示中
				mapFragment = new ParksOnMapFragment();
				mapFragment.setArguments(bundle);
				transaction.add(R.id.parks_content, mapFragment);
			}
			break;
		default:
			break;
		}

		// A new transaction is begun on each call, because a committed one cannot be reused.
		transaction.commit();
	}

	public static void showTabFor(DisplayParksActivity act, int index) {
		act.showTab(index);
	}

	/** 显示不同的tab */
	private void showTab(int index) {
		// Example: searchName "Central" and scope 3 give "Central--3km"; a null name shows as
		// "null--3km".
		searchText.setText(searchName + "--" + scope + "km");
		if (index == CHECK_MAP) {

			switchFragment(CHECK_MAP);
		} else if (index == CHECK_LIST) {
			switchFragment(CHECK_LIST);
		}
	}

	@Override
	public final void onComplete() {
		// 停车场导航
		if (navigable) {
			if (mapFragment != null) {
				mapFragment.cancelAlert();
			}
			RouteNavigateHelper navHelper = new RouteNavigateHelper();
			String latString = Double.toString(lat);
			String lngString = Double.toString(lng);

			// An extra that is missing defaults to 0.0, and "0.0" counts as missing here; a
			// missing search name also blocks navigation and shows a toast.
			if (latString == null || latString.equals("0.0") || lngString == null || lngString.equals("0.0") || searchName == null) {
				ToastUtil.show(DisplayParksActivity.this, "导航参数有误，请稍候重试！");
			} else {
				// The center coordinates go in as strings, with searchName as the place name.
				navHelper.fillRouteParams(10011, null, latString, lngString, searchName);
				navHelper.startNavigateIfGpsEnabled(DisplayParksActivity.this);
			}
		}
	}
}
