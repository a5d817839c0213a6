/*
 * Lets the user pick a booking-record filter: an order status from R.array.check_order_style and a
 * license from the logged-in user's cars, each chosen through an action-sheet popup. onCreate
 * builds both item arrays and hides the status filter unless the "type" extra is absent, empty or
 * "book". onClick opens the popups, and their callback onChoiceSelected stores each pick according
 * to the tapped view's id. Confirm returns RESULT_OK with "status" and "license" extras, the keys
 * BookRecordActivity.onActivityResult reads.
 */
package com.brinerel.wellevex.business.book_record.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;

import wellevex.ActionSheetPopup;
import wellevex.CarInfo;
import wellevex.ItemClickCallback;
import wellevex.ToastUtil;

import java.util.ArrayList;

/**
 * 按条件搜索页面
 *
 */
public class SelectSearchConditionActivity extends Activity implements View.OnClickListener, ItemClickCallback{

	private Intent intent;

	private Context context;

	// 返回按钮
	private LinearLayout backLayout;

	// 筛选按钮
	private LinearLayout statusLayout;
	private LinearLayout licenseLayout;

	// 筛选菜单上的文本显示
	private TextView statusSelectText;
	private TextView statusText;
	private TextView licenseText;

	// 确定按钮
	private Button confirmButton;

	private String[] statusItems;
	/**
	 * Stays null when there is no logged-in user or the user has no cars; onClick then shows a
	 * toast instead of a popup.
	 */
	private String[] licenseItems = null;

	private String selectStatus; // 选中的状态
	private String selectLicense; // 选中的车牌号


	/**
	 * Both popups report back to this activity through the same callback.
	 */
	private ItemClickCallback listener = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		WelleVexApplication.addActivity(this);

		System.gc();
		setContentView(R.layout.select_check_order_types);

		context = this;

		intent = getIntent();
		String type = intent.getStringExtra("type"); // 来源条件

		backLayout = (LinearLayout) this.findViewById(R.id.llayout_back); // 返回按钮
		statusLayout = (LinearLayout) this.findViewById(R.id.lly_order_status); // 底部筛选菜单
		licenseLayout = (LinearLayout) this.findViewById(R.id.lly_lisences); // 底部车牌菜单
		statusSelectText = (TextView) this.findViewById(R.id.txt_select_status);
		statusText = (TextView) this.findViewById(R.id.tv_order_statu);
		licenseText = (TextView) this.findViewById(R.id.tv_lisence);
		confirmButton = (Button) this.findViewById(R.id.button_OK); // 确定按钮

		backLayout.setOnClickListener(this);
		statusLayout.setOnClickListener(this);
		licenseLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		// 来源页非预定查询页，不显示订单状态的筛选条件
		if (type != null && !type.equals("") && !type.equals("book")) {
			statusSelectText.setVisibility(View.GONE);
			statusLayout.setVisibility(View.GONE);
		}

		statusItems = context.getResources().getStringArray(
				R.array.check_order_style);
		ArrayList<CarInfo> carInfos = null;
		if (WelleVexApplication.getLoginUser() != null) {
			carInfos = WelleVexApplication.getLoginUser().cars;
		}

		// This branch does nothing, so licenseItems keeps its null value.
		if (carInfos == null || carInfos.size() == 0) {

		} else {
			// A car without a license gets no entry in the menu.
			ArrayList<String> licenses = new ArrayList<String>();
			for (int i = 0; i < carInfos.size(); i++) {
				if(carInfos.get(i).license != null && !carInfos.get(i).license.equals("")) {
					licenses.add(carInfos.get(i).license);
				}
			}
			// If every car lacks a license this array has length 0, which onClick treats the same
			// as null.
			licenseItems = licenses.toArray(new String[0]);
		}
	}


	@Override
	protected void onDestroy() {
		WelleVexApplication.removeActivity(this);
		System.gc();
		super.onDestroy();
	}

	@Override
	public final void onChoiceSelected(View view, int position) {
		// The view id tells which popup fired, so position indexes the same array that popup was
		// built from.
		switch (view.getId()) {
			case R.id.lly_order_status:
				statusText.setText(statusItems[position]);
				selectStatus = statusItems[position];
				break;
			case R.id.lly_lisences:
				licenseText.setText(licenseItems[position]);
				selectLicense = licenseItems[position];
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.llayout_back:
				finish();
				break;
			case R.id.lly_order_status:
				if (statusItems != null) {
					// menu菜单类
					ActionSheetPopup menu = new ActionSheetPopup(
							context,
							v,
							context.getString(R.string.select_order_status),
							statusItems);
					menu.setItemClickCallback(listener);
					// 显示
					menu.show();
				}
				break;
			case R.id.lly_lisences: // 车牌号选择
				if (licenseItems != null && licenseItems.length != 0) {
					ActionSheetPopup menu = new ActionSheetPopup(
							context,
							v,
							context.getString(R.string.select_license),
							licenseItems);
					menu.setItemClickCallback(listener);
					// 显示
					menu.show();
				} else {
					ToastUtil.showToast(this, "未获取到您的车辆信息");
				}

				break;
			case R.id.button_OK:
				// The extras go into the launching Intent, so its other extras such as "type" are
				// returned too. An unchosen value is sent as null, which BookRecordActivity treats
				// as no status filter or no license keyword.
				intent.putExtra("status",
						(selectStatus == null) ? null : selectStatus);
				intent.putExtra("license",
						(selectLicense == null) ? null : selectLicense);
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;
		}
	}
}
