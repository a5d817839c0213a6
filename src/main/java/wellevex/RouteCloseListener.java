/*
 * Click handler that finishes the RouteActivity it was built with, closing that screen whichever
 * view was clicked.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.navigate.ui.RouteActivity;

public final class RouteCloseListener implements android.view.View.OnClickListener
{

    final RouteActivity activity;

    public RouteCloseListener(RouteActivity routeActivity)
    {
        activity = routeActivity;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }
}
