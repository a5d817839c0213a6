/*
 * Lets the user pick a city and keeps the choice as the application's session value. onCreate
 * shows the current session value and reverse-geocodes the stored location so the result appears
 * as a tappable GPS city. It also builds a province-to-city list with chained district queries: a
 * country query supplies the province names, and each callback then starts the query for the next
 * province. provinceNames and cityGroups are the same lists that CityListAdapter and
 * ProvinceChildClickListener read. The chosen city is held in selectedCity and written back in
 * onPause.
 */
package com.brinerel.wellevex.business.district;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;

import wellevex.CityListAdapter;
import wellevex.DistrictListener;
import wellevex.DistrictSearcher;
import wellevex.GeocodeSearcher;
import wellevex.GeoPoint;
import wellevex.LogTag;
import wellevex.ProvinceChildClickListener;
import wellevex.RegeocodeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchCitysActivity extends Activity implements View.OnClickListener,
		RegeocodeListener, DistrictListener {
	private LinearLayout backLayout, resultLayout;
	private Context context;
	private ImageView searchImage;
	private EditText cityInput;
	private TextView currentCityText, gpsCityText, searchResultText,
			cityTitleText;
	private LogTag logger = new LogTag("SearchCitysActivity");
	private String currentCity, selectedCity;
	private GeocodeSearcher regeocoder;
	private GeoPoint location;
	private ExpandableListView cityListView;
	private DistrictSearcher districtSearcher;
	/**
	 * Province names in the order the country query returned them; provinceIndex points into this
	 * list.
	 */
	private List provinceNames = new ArrayList();
	/**
	 * Each entry is a single-key Map from a province name to its List of city names. Entries are
	 * appended as the province queries come back.
	 */
	private List cityGroups = new ArrayList();
	private StringBuilder resultLog = new StringBuilder();
	private CityListAdapter cityAdapter;
	/**
	 * Index of the province whose query is in flight. It only moves forward, so each province is
	 * queried once per country result.
	 */
	private int provinceIndex = 0;

	public static List getProvinceNames(SearchCitysActivity activity) {
		return activity.provinceNames;
	}
	public static List getCityGroups(SearchCitysActivity activity) {
		return activity.cityGroups;
	}
	public static void setSelectedCity(SearchCitysActivity activity,String city) {
		activity.selectedCity = city;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.change_city);
		WelleVexApplication.addActivity(this);
		System.gc();
		context = this;
		backLayout = (LinearLayout) findViewById(R.id.change_city_llayout_back);
		resultLayout = (LinearLayout) findViewById(R.id.lly_setResult);
		this.resultLayout.setVisibility(View.GONE);
		searchImage = (ImageView) findViewById(R.id.img_search);
		cityInput = (EditText) findViewById(R.id.edt_input_city);
		currentCityText = (TextView) findViewById(R.id.txt_current_city);
		gpsCityText = (TextView) findViewById(R.id.txt_GPS_city);
		searchResultText = (TextView) findViewById(R.id.txt_search_result_city);
		cityTitleText = (TextView) findViewById(R.id.txt_txt_city);
		cityListView = (ExpandableListView) findViewById(R.id.lv_citys);
		// The adapter receives the live lists, so later appends become visible after
		// notifyDataSetChanged.
		cityAdapter = new CityListAdapter(context, provinceNames, cityGroups);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnChildClickListener(new ProvinceChildClickListener(this));
		searchImage.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		resultLayout.setOnClickListener(this);
		gpsCityText.setOnClickListener(this);
		// The label shows the value already held by WelleVexApplication.getSessionId(), which
		// onPause overwrites with a new selection.
		currentCityText.setText(WelleVexApplication.getSessionId());
		this.regeocoder = new GeocodeSearcher(context);
		this.regeocoder.setRegeocodeListener(this);
		location = WelleVexApplication.getLocation();
		// Without a stored location no reverse-geocode runs, and the GPS label keeps its layout
		// text.
		if (location != null) {
			this.regeocoder.searchAddress(new LatLonPoint(location.latitude, location.longitude));
		}
		// Starts the chain. The callback for this query sees the country name and queues the first
		// province query.
		queryDistrict(getString(R.string.country), "country");
	}

	@Override
	protected void onDestroy() {
		WelleVexApplication.removeActivity(this);
		System.gc();
		super.onDestroy();
	}

	protected void onPause() {
		// Only an actual choice replaces the session value; leaving without choosing keeps the old
		// one.
		if (selectedCity != null) {
			WelleVexApplication.setSessionId(selectedCity);
		}
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_city_llayout_back:
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.img_search:
			String result = null;
			// With empty input nothing changes, including the visibility of the result row.
			if (null != cityInput.getText()
					&& !cityInput.getText().toString().equals("")) {
				String input = cityInput.getText().toString();
				if (cityGroups.size() != 0) {
					// first city of any group whose name starts with the input
					search:
					for (Object group : cityGroups) {
						Map map = (Map) group;
						for (Object province : map.keySet()) {
							if (map.containsKey(province)) {
								List cities = (List) map.get(province);
								for (Object temp : cities) {
									String city = (String) temp;
									if (city != null
											&& city.startsWith(input)) {
										result = city;
										break search;
									}
								}
							}
						}
					}
				}
				if (null != result && !result.equals("")) {
					searchResultText.setText(result);
					resultLayout.setVisibility(View.VISIBLE);
					selectedCity = result;
					// The break skips the hide below, so a match leaves the result row visible and
					// ready to be tapped.
					break;
				}
				// No match hides the row, but selectedCity keeps any earlier value.
				resultLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.txt_GPS_city:
			if (gpsCityText.getText() != null
					&& !gpsCityText.getText().toString().equals("")) {
				// An empty GPS label still closes the screen, without changing the selection.
				selectedCity = gpsCityText.getText().toString();
			}
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.lly_setResult:
			setResult(RESULT_OK);
			finish();
			break;
		default:
		}
	}

	private void queryDistrict(String keywords, String subdistrict) {
		// A new searcher is made per query, and this activity is registered as its listener, so
		// every response arrives at onDistrictSearched.
		districtSearcher = new DistrictSearcher(context);
		districtSearcher.setDistrictListener(this);
		districtSearcher.search(keywords, subdistrict, 0, true);
	}

	public final void onRegeocodeSearched(RegeocodeResult result) {
		// A failed lookup clears currentCity but leaves whatever the GPS label already shows.
		if (result == null) {
			this.currentCity = null;
			return;
		}
		this.currentCity = result.getRegeocodeAddress().getCity();
		if (this.gpsCityText != null)
			this.gpsCityText.setText(this.currentCity);
	}

	public final void onDistrictSearched(DistrictResult result) {
		// A null result hides the whole list section; the chain stops because no next query is
		// issued.
		if (result == null) {
			this.cityTitleText.setVisibility(View.GONE);
			this.cityListView.setVisibility(View.GONE);
			return;
		}
		this.resultLog.append(result.toString());
		this.cityTitleText.setVisibility(View.VISIBLE);
		this.cityListView.setVisibility(View.VISIBLE);
		if ((result.getDistrict() == null) || (result.getDistrict().size() == 0))
			return;
		// The country response is told apart from province responses by comparing the first
		// district's name with the same string resource used for the initial query.
		if (result.getDistrict().get(0).getName().equals(
				getString(R.string.country))) {
			for (int i = 0; i < result.getDistrict().get(0)
					.getSubDistrict().size(); ++i) {
				String name = result
						.getDistrict().get(0).getSubDistrict().get(i).getName();
				this.provinceNames.add(name);
			}
			// Queries the first province; each province callback below then chains the next one.
			queryDistrict((String) this.provinceNames.get(provinceIndex), "province");
		} else if (provinceIndex < this.provinceNames.size()) {
			for (Iterator provinceIterator = provinceNames.iterator(); provinceIterator.hasNext();) {
				String fatherDistrict = (String) provinceIterator.next();
				// A group is added only when the response's name matches a known province. Even
				// so, the index advances, so one unmatched reply cannot stall the chain.
				if (fatherDistrict.equals(result.getDistrict().get(0).getName())) {
					Map group = new HashMap();
					List citys = new ArrayList();
					for (int k = 0; k < result.getDistrict().get(0).getSubDistrict().size(); ++k) {
						citys.add(result.getDistrict().get(0).getSubDistrict().get(k).getName());
					}
					group.put(provinceNames.get(provinceIndex), citys);
					this.cityGroups.add(group);
					break;
				}
			}
			this.provinceIndex += 1;
			// With three provinces there is one country query plus three province queries. After
			// the third reply the index becomes 3 and the chain ends.
			if (this.provinceIndex < this.provinceNames.size())
				queryDistrict((String) this.provinceNames.get(this.provinceIndex), "province");
		}
		this.cityAdapter.notifyDataSetChanged();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and closes with RESULT_OK, the same as the back layout.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.setResult(RESULT_OK);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
