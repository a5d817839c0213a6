/*
 * Lets the user pick a city and stores the pick as the application's session value when the screen
 * pauses. Provinces and their cities are read from a JSON asset into two lists that feed an
 * expandable list, and the search button scans those lists. If the application has a stored
 * location, it is reverse-geocoded and the city found is shown as a GPS choice. The selection
 * reaches selectedCity by a search match, a tap on the GPS city or setSelectedCity. Every way out
 * returns RESULT_OK.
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
import com.amap.api.services.geocoder.RegeocodeResult;
import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.jsonvo.district.DistrictInfoItemVo;
import com.brinerel.wellevex.jsonvo.district.DistrictInfosVo;

import wellevex.CityClickListener;
import wellevex.CityListAdapter;
import wellevex.GeocodeSearcher;
import wellevex.GeoPoint;
import wellevex.JsonUtil;
import wellevex.LogTag;
import wellevex.RegeocodeListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NewSearchCityActivity extends Activity implements View.OnClickListener,
        RegeocodeListener {

    private Context context;
    private ImageView searchButton;
    private LinearLayout resultLayout, backLayout;
    private EditText searchInput;
    private TextView currentCityText, cityText, searchResultText,
            gpsCityText;
    /**
     * Only created here; nothing in this class logs through it.
     */
    private LogTag logger = new LogTag("NewSearchCityActivity");
    private GeocodeSearcher geocodeSearcher;
    /**
     * city holds the last reverse-geocoded city; selectedCity is the pick that onPause writes
     * back, and null means keep the current value.
     */
    private String city, selectedCity;

    private DistrictInfosVo districtInfos;
    private ExpandableListView cityList;
    private CityListAdapter cityAdapter;

    /**
     * provinces holds the province names. cities holds maps of one entry each, from a province
     * name to its list of city names.
     */
    private List provinces = new ArrayList();
    private List cities = new ArrayList();
    private GeoPoint locationInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.change_city);
        WelleVexApplication.addActivity(this);
        System.gc();
        context = this;

        backLayout = (LinearLayout) findViewById(R.id.change_city_llayout_back);
        resultLayout = (LinearLayout) findViewById(R.id.lly_setResult);
        resultLayout.setVisibility(View.GONE);
        searchButton = (ImageView) findViewById(R.id.img_search);
        searchInput = (EditText) findViewById(R.id.edt_input_city);
        currentCityText = (TextView) findViewById(R.id.txt_current_city);
        gpsCityText = (TextView) findViewById(R.id.txt_GPS_city);
        searchResultText = (TextView) findViewById(R.id.txt_search_result_city);
        cityText = (TextView) findViewById(R.id.txt_txt_city);
        cityList = (ExpandableListView) findViewById(R.id.lv_citys);

        // The adapter gets the same two list objects, which are still empty here; loadDistricts
        // fills them and then notifies the adapter.
        cityAdapter = new CityListAdapter(context, provinces, cities);
        cityList.setAdapter(cityAdapter);
        cityList.setOnChildClickListener(new CityClickListener(this));

        searchButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        resultLayout.setOnClickListener(this);
        gpsCityText.setOnClickListener(this);

        // 从会话范围中得到当前城市
        currentCityText.setText(WelleVexApplication.getSessionId());
        // The result comes back through onRegeocodeSearched, since this activity registers itself
        // as the listener.
        geocodeSearcher = new GeocodeSearcher(context);
        geocodeSearcher.setRegeocodeListener(this);
        // 从全局变量中获取经纬度
        locationInfo = WelleVexApplication.getLocation();

        // With no stored location, no lookup is made and the GPS city text keeps whatever the
        // layout set.
        if (locationInfo != null) {
            LatLonPoint point = new LatLonPoint(locationInfo.latitude,
                    locationInfo.longitude);
            geocodeSearcher.searchAddress(point);
        }
        loadDistricts();
    }

    @Override
    protected void onDestroy() {
        WelleVexApplication.removeActivity(this);
        System.gc();
        super.onDestroy();
    }
    
    @Override
    protected void onPause() {
        // Runs on every pause, including the one from finish(), so the session value is updated
        // before the caller sees RESULT_OK.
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
            // An empty input does nothing: no search is made and the result row stays as it was.
            if (searchInput.getText() == null
                    || searchInput.getText().toString().equals("")) {
                break;
            }

            String input = searchInput.getText().toString();

            // Returns the first city, in file order, whose name starts with the input. The match
            // is case-sensitive, so an input of "Ha" picks the first city beginning with "Ha" even
            // if an exact match comes later.
            Iterator it = cities.iterator();
            String match = null;
            // 取第一个以输入内容开头的城市
            search:
            while (it.hasNext()) {
                Map<String, List<String>> group = (Map<String, List<String>>) it
                        .next();

                for (Iterator keys = group.keySet().iterator(); keys
                        .hasNext();) {
                    String key = (String) keys.next();

                    if (group.containsKey(key)) {
                         List<String> groupCities = group.get(key);
                         for (Iterator iterator = groupCities.iterator(); iterator
                                .hasNext();) {
                            String candidate = (String) iterator.next();
                            if (null != candidate && candidate.startsWith(input)) {
                                match = candidate;
                                break search;
                            }
                        }
                    }
                }

            }

            if (match == null || match.equals("")) {
                resultLayout.setVisibility(View.GONE);
            } else {
                searchResultText.setText(match);
                resultLayout.setVisibility(View.VISIBLE);
                // Only selects the city; the session value changes on the next onPause.
                selectedCity = match;
            }

            break;
        case R.id.txt_GPS_city:
            // If no GPS city has been shown yet, the screen still closes but keeps the earlier
            // selection.
            if (gpsCityText.getText() != null
                    && !gpsCityText.getText().toString().equals("")) {
                selectedCity = gpsCityText.getText().toString();
            }
            setResult(RESULT_OK);
            finish();
            break;
        // This row is only visible after a search match, so selectedCity already holds that match.
        case R.id.lly_setResult:
            setResult(RESULT_OK);
            finish();
            break;

        default:
            break;
        }

    }

    // 从asset文件夹读取省 市信息
    private void loadDistricts() {
        InputStreamReader inputStreamReader = null;
        InputStream is = null;
        BufferedReader reader = null;
        String provinceInfos = "";

        StringBuilder sb = new StringBuilder();

        try {
            is = getResources().getAssets().open("districs.js");
            inputStreamReader = new InputStreamReader(is);
            reader = new BufferedReader(inputStreamReader);

            // Lines are joined with no separator, which is fine for JSON because line breaks only
            // separate tokens.
            String line = reader.readLine();
            while (line != null) {
                sb.append(line);
                line = reader.readLine();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        provinceInfos = sb.toString();

        // 从json文件里面加载省 市信息
        districtInfos = (DistrictInfosVo) JsonUtil.fromJson(provinceInfos, DistrictInfosVo.class);

        // If parsing returns null, both lists stay empty and the list shows nothing.
        if (districtInfos != null) {
            DistrictInfoItemVo[] districts = districtInfos.districs;
            for (DistrictInfoItemVo provinceItem : districts) {
                // Entries without a name are skipped at both levels.
                if (provinceItem == null
                        || provinceItem.mName == null) {
                    continue;
                }
                provinces.add(provinceItem.mName);
                List cityNames = new ArrayList();
                // A province with no district array is still added to provinces but gets no map in
                // cities, so the two lists then differ in length.
                if (provinceItem.mDistricts != null) {
                    for (DistrictInfoItemVo cityItem : provinceItem.mDistricts) {
                        if (cityItem == null
                                || cityItem.mName == null) {
                            continue;
                        }
                        cityNames.add(cityItem.mName);
                    }

                    Map map = new HashMap();
                    map.put(provinceItem.mName, cityNames);
                    cities.add(map);
                }
            }
        }

        // Needed because the lists were filled after the adapter was set.
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onRegeocodeSearched(RegeocodeResult result) {
        // A null result clears city but leaves the text already shown on screen.
        if (result == null) {
            city = null;
        } else {
            city = result.getRegeocodeAddress().getCity();
            if (gpsCityText != null) {
                gpsCityText.setText(city);
            }
        }
    }

    /* (non-Javadoc) 返回键
     * 
     * @see android.app.Activity#onKeyDown(int,
     * android.view.KeyEvent) */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns RESULT_OK the same way the back button does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @return the provinces
     */
    public static List getProvinces(NewSearchCityActivity instance) {
        // Returns the live list, not a copy, so changes made by a caller show in the adapter.
        return instance.provinces;
    }

    /**
     * @return the cities
     */
    public static List getCities(NewSearchCityActivity instance) {
        // Also the live list, holding the maps from province name to city names.
        return instance.cities;
    }

    /**
     * @param selectedCity the selectedCity to set
     */
    public static void setSelectedCity(NewSearchCityActivity instance,
            String selectedCity) {
        // A value set here takes effect at the next onPause, as a search pick does.
        instance.selectedCity = selectedCity;
    }

}
