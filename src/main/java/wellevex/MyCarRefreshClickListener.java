/*
 * Click handler that passes every click to MyCarActivity.reloadCars for the activity it was built
 * with.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.mycar.ui.MyCarActivity;

public final class MyCarRefreshClickListener implements View.OnClickListener {
  final MyCarActivity activity;

  public MyCarRefreshClickListener(MyCarActivity activity) {
      this.activity = activity;
  }

  public void onClick(View v) {
      MyCarActivity.reloadCars(activity);
  }
}
