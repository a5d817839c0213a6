/*
 * Builds an expandable offline-map list and reports download progress for it. Three fixed groups
 * come first (country overview, municipalities, Hong Kong/Macao), then one group for each province
 * with more than one city; in a province group, child 0 is a row that stands for the whole
 * province. The group's position in provinceList and its Integer key in cities are the same
 * number, and the static accessors expose that data, the expand flags and the download selection
 * to the adapter and listeners built here with the activity. The map manager calls onDownload,
 * which stores the latest percentage and forwards it to the registered dialog.
 */
package com.brinerel.wellevex.business.my.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;

import wellevex.ChildClickListener;
import wellevex.FinishClickListener;
import wellevex.GroupCollapseListener;
import wellevex.GroupExpandListener;
import wellevex.OfflineMapDownloadDialog;
import wellevex.OfflineMapListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 离线地图：省份与城市列表，下载、暂停、停止、更新与删除。
 * Groups 0-2 (概要图, 直辖市, 港澳) hold only cities; in every other group child 0 stands for the
 * whole province.
 */
public class OfflineMapActivity extends Activity implements OfflineMapManager.OfflineMapDownloadListener {

	/**
	 * Public and assigned in onCreate, so it is null before that.
	 */
	public ExpandableListAdapter adapter;
	private OfflineMapManager mapManager;
	/**
	 * Index i here pairs with key Integer.valueOf(i) in cities, and the two lists grow together in
	 * onCreate.
	 */
	private List<OfflineMapProvince> provinceList = new ArrayList<OfflineMapProvince>();
	/**
	 * Keys are typed Object, but only Integer keys are stored, so a lookup must pass an Integer; a
	 * Long or a String of the same number would find nothing.
	 */
	private HashMap<Object, List<OfflineMapCity>> cities = new HashMap<Object, List<OfflineMapCity>>();
	/**
	 * Created once in onCreate with one slot per group, all false; it stays null before that.
	 */
	private boolean[] groupExpanded;
	private boolean downloading = false;
	/**
	 * -1 in downloadGroup and downloadChild means that no list row has been picked for download.
	 */
	private int downloadGroup = -1;
	private int downloadChild = -1;
	/**
	 * Holds the last completeCode passed to onDownload.
	 */
	private int downloadProgress = 0;
	/**
	 * Stays null until setDownloadDialog is called, and onDownload skips forwarding while it is
	 * null.
	 */
	private OfflineMapDownloadDialog downloadDialog;

	public static List<OfflineMapProvince> getProvinceList(OfflineMapActivity activity) {
		return activity.provinceList;
	}

	public static HashMap<Object, List<OfflineMapCity>> getCities(OfflineMapActivity activity) {
		return activity.cities;
	}

	public static OfflineMapManager getMapManager(OfflineMapActivity activity) {
		return activity.mapManager;
	}

	public static boolean[] getGroupExpanded(OfflineMapActivity activity) {
		return activity.groupExpanded;
	}

	public static boolean isDownloading(OfflineMapActivity activity) {
		return activity.downloading;
	}

	public static void setDownloading(OfflineMapActivity activity, boolean downloading) {
		activity.downloading = downloading;
	}

	public static int getDownloadGroup(OfflineMapActivity activity) {
		return activity.downloadGroup;
	}

	public static void setDownloadGroup(OfflineMapActivity activity, int downloadGroup) {
		activity.downloadGroup = downloadGroup;
	}

	public static int getDownloadChild(OfflineMapActivity activity) {
		return activity.downloadChild;
	}

	public static void setDownloadChild(OfflineMapActivity activity, int downloadChild) {
		activity.downloadChild = downloadChild;
	}

	public static int getDownloadProgress(OfflineMapActivity activity) {
		return activity.downloadProgress;
	}

	public static void setDownloadProgress(OfflineMapActivity activity, int downloadProgress) {
		activity.downloadProgress = downloadProgress;
	}

	public static void setDownloadDialog(OfflineMapActivity activity, OfflineMapDownloadDialog downloadDialog) {
		activity.downloadDialog = downloadDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WelleVexApplication.addActivity(this);
		setContentView(R.layout.offline_map_list);
		mapManager = new OfflineMapManager(this, this);

		// These take group indices 0, 1 and 2 in this order, and the group numbers chosen below
		// for single-city provinces depend on that order.
		String[] cityGroups = { "概要图", "直辖市", "港澳" };
		for (int i = 0; i < cityGroups.length; i++) {
			provinceList.add(new OfflineMapProvince(cityGroups[i]));
			cities.put(Integer.valueOf(i), new ArrayList<OfflineMapCity>());
		}
		for (OfflineMapProvince province : mapManager.getOfflineMapProvinceList()) {
			List<OfflineMapCity> cityList = province.getCityList();
			// A single-city province gets no group of its own: its one city joins a fixed group
			// and the province object is dropped.
			if (cityList.size() == 1) {
				// 只有一个城市的省份：全国概要图、直辖市、港澳
				String name = province.getProvinceName();
				// "全国" is checked first: a name containing it goes to 0, a name with "香港" or "澳门"
				// goes to 2, and any other single-city name goes to 1.
				int group = name.contains("全国") ? 0 : (name.contains("香港") || name.contains("澳门")) ? 2 : 1;
				cities.get(Integer.valueOf(group)).add(cityList.get(0));
			} else {
				List<OfflineMapCity> children = new ArrayList<OfflineMapCity>();
				// The province's own row shows the progress and state that its download dialog gives the province.
				final OfflineMapProvince whole = province;
				// Name and size are copied when the row is built; only completion and state are
				// read live from the province.
				children.add(new OfflineMapCity(province.getProvinceName(), province.getSize()) {
					@Override
					public int getcompleteCode() {
						return whole.getcompleteCode();
					}

					@Override
					public int getState() {
						return whole.getState();
					}
				});
				children.addAll(cityList);
				// The key is taken before the add, so it equals the index the province is about to
				// get: the first multi-city province gets key 3 and lands at provinceList index 3.
				cities.put(Integer.valueOf(provinceList.size()), children);
				provinceList.add(province);
			}
		}
		// Sized after every group exists, so it covers the fixed groups and the province groups.
		groupExpanded = new boolean[provinceList.size()];

		ExpandableListView listView = (ExpandableListView) findViewById(R.id.offline_map_list);
		adapter = new OfflineMapListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnGroupExpandListener(new GroupExpandListener(this));
		listView.setOnGroupCollapseListener(new GroupCollapseListener(this));
		listView.setOnChildClickListener(new ChildClickListener(this));
		findViewById(R.id.offline_map_llayout_back).setOnClickListener(new FinishClickListener(this));
	}

	@Override
	public void onDownload(int status, int completeCode, String name) {
		// Only the percentage is kept; status is just forwarded and name is ignored.
		downloadProgress = completeCode;
		if (downloadDialog != null) {
			downloadDialog.updateProgress(status, completeCode);
		}
	}

	@Override
	protected void onDestroy() {
		WelleVexApplication.removeActivity(this);
		super.onDestroy();
	}
}
