/*
 * Collects the start point, end point, strategy and address into one NavigateRouteVo. It then
 * launches either the route screen or, if GPS is on, the navigate screen, with that object in a
 * Bundle under the key navigateAndRouteVo. fillRouteParams needs to run before either launch, or
 * the object goes out with whatever fields it already holds. The same object is reused across
 * calls, so fields that are not overwritten keep their earlier values. When GPS is off, a dialog
 * is shown instead, with buttons handled by GpsSettingDialogListener and GpsCancelDialogListener.
 */
package wellevex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.navigate.ui.NavigateActivity;
import com.brinerel.wellevex.business.navigate.ui.RouteActivity;

/**
 * 路径计算和导航工具类，用户便捷启动路径计算和导航功能
 * 
 */
public final class RouteNavigateHelper {
    private static LogTag logger = new LogTag("RouteCaculateNavigateUtil");

    /**
     * Shared by both launch methods; it is Serializable so it can be put in the Bundle.
     */
    private NavigateRouteVo routeParams = new NavigateRouteVo();

    /**
     * Null coordinates leave the previous location in place; the end coordinates are set only when
     * both are present.
     */
    public final void fillRouteParams(int locationChoice, Location mLocation, String endLatitude, String endLongitude, String address){
        if (mLocation != null) {
            routeParams.setLatitude(Double.toString(mLocation.getLatitude()));
            routeParams.setLongitude(Double.toString(mLocation.getLongitude()));
        }
        if(endLatitude != null && endLongitude != null) {
            routeParams.setEndLatitude(endLatitude);
            routeParams.setEndLongitude(endLongitude);
        }
        // Any choice other than 10010 stores strategy 10011. routeType is set only for 10010, and
        // NavigateRouteVo's setter stores 2 whatever value is passed.
        if(locationChoice == 10010){
            routeParams.setStrategy(10010);
            routeParams.setRouteType(2);
        }else{
            routeParams.setStrategy(10011);
        }
        // An empty address is stored as null, so receivers see either null or a non-empty string.
        if (address == null || address.equals(""))
            routeParams.setAddress(null);
        else
            routeParams.setAddress(address);
    }
    
    /**
     * 打开路径计算页面
     * 
     * @param context 上下文对象
     */
    public final void openRouteActivity(Context context) {
        Intent intent = new Intent(context, RouteActivity.class);
        Bundle bundle = new Bundle();
        // routeType is set here before serializing, so the route screen always gets 2;
        // startNavigateIfGpsEnabled does not set it.
        routeParams.setRouteType(2);
        bundle.putSerializable("navigateAndRouteVo", routeParams);
        intent.putExtra("navigateAndRouteVo", bundle);
        context.startActivity(intent);
    }

    /**
     * startNavigateIfGpsEnabled 如果GPS开启则启动导航，否则提示用户开启GPS
     * 
     * @param context 上下文
     */
    public final boolean startNavigateIfGpsEnabled(Context context) {
        LocationHelper helper = new LocationHelper(context);
        // Only the GPS provider is checked; network location being on still leads to the dialog.
        boolean isLocationVisble = helper.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isLocationVisble) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getString(R.string.store_hint));
            builder.setMessage(context.getString(R.string.GPS_not_open));
            builder.setPositiveButton(context.getString(R.string.set), new GpsSettingDialogListener(this, context));
            builder.setNegativeButton(context.getString(R.string.common_unconfirmed), new GpsCancelDialogListener(this, context));
            builder.create();
            builder.show();
            // Returning false tells the caller that no activity was started.
            return false;
        } else {
            Intent intent = new Intent(context, NavigateActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("navigateAndRouteVo", routeParams);
            intent.putExtra("navigateAndRouteVo", bundle);
            context.startActivity(intent);
            return true;
        }
    }
}
