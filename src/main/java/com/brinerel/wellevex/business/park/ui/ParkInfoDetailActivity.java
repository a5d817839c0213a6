/*
 * Displays one car park's details from a ParkInfo carried in the launching Intent, and offers
 * route viewing, navigation and booking. onCreate binds the views, reads the ParkInfo and turns
 * its codes into text. The sub type goes through a fixed chain of string resources, and the class,
 * structure and status types go through ParkResourceHelper. The booking button appears only for
 * parks that allow booking and hands the same ParkInfo to BerthBookActivity. The route and
 * navigate views both go through startRoute, which checks the coordinates and name before passing
 * them with the current location to a new RouteNavigateHelper.
 */
package com.brinerel.wellevex.business.park.ui;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.book.ui.BerthBookActivity;

import wellevex.LocationHelper;
import wellevex.LogTag;
import wellevex.ParkInfo;
import wellevex.ParkResourceHelper;
import wellevex.RouteNavigateHelper;
import wellevex.ToastUtil;

/**
 * 单个停车场搜索结果
 * 该类是展现用户选中某停车场后,展现该停车场的详细信息,
 * 包括路径规划和导航功能
 */
public class ParkInfoDetailActivity extends Activity implements
        View.OnClickListener
{
    
    private static final LogTag log = new LogTag("SigleParkInfoActivity");
    
    private Intent intent;
    
    private TextView nameView;
    
    private TextView addressView;
    
    private TextView classTypeView;
    
    private TextView subTypeView;
    
    private TextView structTypeView;
    
    private TextView flagView;
    
    private TextView berthCountView;
    
    private TextView emptyView;
    
    private TextView checkRoadView;
    
    private TextView navigateView;
    
    private TextView canBookView;
    
    private TextView lngView;
    
    private TextView latView;
    
    private Button bookButton;
    
    private ParkInfo parkInfo;
    
    private RouteNavigateHelper routeRequest;
    
    /**
     * Created in onCreate; startRoute asks it for a location on each tap.
     */
    private LocationHelper locationProvider;
    
    /**
     * Overwritten on every startRoute call, before the park data is checked.
     */
    private Location location;
    
    private LinearLayout backView;
    
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // As in ParkActivity, this has to come before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WelleVexApplication.addActivity(this);
        System.gc();
        setContentView(R.layout.park_detail);
        nameView = (TextView)findViewById(R.id.textview_parkname);
        addressView = (TextView)findViewById(R.id.textview_parkaddress);
        classTypeView = (TextView)findViewById(R.id.textview_classtype);
        subTypeView = (TextView)findViewById(R.id.textview_subtype);
        structTypeView = (TextView)findViewById(R.id.textview_park_structtype);
        flagView = (TextView)findViewById(R.id.textview_park_flag);
        berthCountView = (TextView)findViewById(R.id.textview_park_berthcount);
        emptyView = (TextView)findViewById(R.id.textview_park_empty);
        checkRoadView = (TextView)findViewById(R.id.textview_check_road);
        navigateView = (TextView)findViewById(R.id.textview_start_navigate);
        canBookView = (TextView)findViewById(R.id.textview_can_book);
        lngView = (TextView)findViewById(R.id.textview_lng);
        latView = (TextView)findViewById(R.id.textview_lat);
        bookButton = (Button)findViewById(R.id.button_parkbook);
        backView = (LinearLayout)findViewById(R.id.park_detail_llayout_back);   
        checkRoadView.setOnClickListener(this);
        navigateView.setOnClickListener(this);
        bookButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        
        parkInfo = new ParkInfo();
        locationProvider = new LocationHelper(this);
        intent = this.getIntent();
        // The launching intent must carry extras holding a Serializable ParkInfo under "parkInfo";
        // with no extras, getExtras() returns null and this line throws.
        parkInfo = (ParkInfo)intent.getExtras().getSerializable("parkInfo");
        
        parkInfo.toString();
        ParkResourceHelper helper = new ParkResourceHelper();
        nameView.setText(parkInfo.getName());
        addressView.setText(parkInfo.getAddress());
        
        String classType = parkInfo.getClassType();
        classTypeView.setText(helper.getClassTypeText(classType));
        
        String subType = parkInfo.getSubType();
        // Only the thirteen listed codes get a label, and any other code, for example "08", leaves
        // the view empty. getSubType() must not return null, since equals is called on it.
        String subTypeText = "";
        if (subType.equals("00"))
        {
            subTypeText = helper.context.getString(R.string.subType00);
        }
        else if (subType.equals("01"))
        {
            subTypeText = helper.context.getString(R.string.subType01);
        }
        else if (subType.equals("02"))
        {
            subTypeText = helper.context.getString(R.string.subType02);
        }
        else if (subType.equals("03"))
        {
            subTypeText = helper.context.getString(R.string.subType03);
        }
        else if (subType.equals("04"))
        {
            subTypeText = helper.context.getString(R.string.subType04);
        }
        else if (subType.equals("05"))
        {
            subTypeText = helper.context.getString(R.string.subType05);
        }
        else if (subType.equals("06"))
        {
            subTypeText = helper.context.getString(R.string.subType06);
        }
        else if (subType.equals("07"))
        {
            subTypeText = helper.context.getString(R.string.subType07);
        }
        else if (subType.equals("10"))
        {
            subTypeText = helper.context.getString(R.string.subType10);
        }
        else if (subType.equals("11"))
        {
            subTypeText = helper.context.getString(R.string.subType11);
        }
        else if (subType.equals("20"))
        {
            subTypeText = helper.context.getString(R.string.subType20);
        }
        else if (subType.equals("21"))
        {
            subTypeText = helper.context.getString(R.string.subType21);
        }
        else if (subType.equals("22"))
        {
            subTypeText = helper.context.getString(R.string.subType22);
        }
        subTypeView.setText(subTypeText);
        String structType = parkInfo.getStructType();
        
        structTypeView.setText(helper.getStructTypeText(structType));
        
        String flag = parkInfo.getFlag();
        flagView.setText(helper.getStatusText(flag));
        
        berthCountView.setText(parkInfo.getBerths());
        String berthCount = parkInfo.getEmpty();
        // A missing count or "-1" shows the unknown text; any other value, for example "12", is
        // shown as it is.
        if (berthCount == null || berthCount.equals("-1"))
        {
            berthCount = helper.context.getString(R.string.unknow);
        }
        emptyView.setText(berthCount);
        
        //是否预定
        if (parkInfo.getBookEnable() != null && parkInfo.getBookEnable().equals("1"))
        {
            // Only the exact string "1" enables booking. null or any other value shows the
            // negative text and hides the button with GONE, so it takes no layout space.
            canBookView.setText(getString(R.string.can_book_true));
            bookButton.setVisibility(View.VISIBLE);
        }
        else
        {
            canBookView.setText(getString(R.string.can_book_false));
            bookButton.setVisibility(View.GONE);
        }
        
        latView.setText(parkInfo.getLat());
        lngView.setText(parkInfo.getLng());
        
    }
    
    @Override
    protected void onDestroy()
    {
        WelleVexApplication.removeActivity(this);
        System.gc();
        super.onDestroy();
    }
    
    /**
     * Dispatches on the tapped view's id: navigate passes 24 and check road passes 23 to
     * startRoute, the book button opens booking, and back closes this page.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.textview_start_navigate:
                startRoute(24);
                break;
            case R.id.textview_check_road:
                startRoute(23);
                break;
            case R.id.button_parkbook:
                Bundle bundle = new Bundle();
                // Uses the same "parkInfo" key that onCreate reads, so BerthBookActivity can read
                // this park in the same way.
                bundle.putSerializable("parkInfo", parkInfo);
                Intent intent = new Intent(this, BerthBookActivity.class);
                intent.putExtras(bundle);
                this.startActivity(intent);
                break;
            case R.id.park_detail_llayout_back:
                finish();
                break;
            default:
                break;
        }
    }
    
    /**
     * 查看路线或开始导航
     * @param num 23 查看路线, 24 开始导航
     */
    private void startRoute(int num)
    {
        location = locationProvider.getLocation();
        
        // Stops with a toast when either coordinate is null, the text "null" or "0.0", or the name
        // is null or empty. For example a lat of "0.0" ends here and no helper is built. All
        // comparisons are on exact strings.
        if (parkInfo.getLat() == null
            || parkInfo.getLat().equals("null")
            || parkInfo.getLat().equals("0.0") || parkInfo.getLng() == null
            || parkInfo.getLng().equals("null") || parkInfo.getLng().equals("0.0")
            || parkInfo.getName() == null || parkInfo.getName().equals(""))
        {
            ToastUtil.show(this, "参数有误，请稍候重试！");
            return;
        }
        
        // A new helper is built for each request rather than kept between taps.
        routeRequest = new RouteNavigateHelper();
        
        // Each mode passes its own request code to fillRouteParams; a num other than 23 or 24
        // passes the check but starts nothing.
        if (num == 23)
        {
            routeRequest.fillRouteParams(10010,
                location,
                parkInfo.getLat(),
                parkInfo.getLng(),
                parkInfo.getName());
            routeRequest.openRouteActivity(this);
        }
        else if (num == 24)
        {
            routeRequest.fillRouteParams(10011,
                location,
                parkInfo.getLat(),
                parkInfo.getLng(),
                parkInfo.getName());
            routeRequest.startNavigateIfGpsEnabled(this);
        }
    }
    
}
