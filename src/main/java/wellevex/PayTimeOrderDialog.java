/*
 * Confirmation dialog for a timed-payment order, with two pages in one layout: an order summary
 * with a 60-second countdown, and a password page. After construction, initViews must be called to
 * bind the views, fill the summary from the activity's order info and start the countdown thread.
 * OrderDialogCountdownThread and OrderDialogCountdownHandler share countdownSeconds with this
 * class. Confirming switches to the password page and sets the count to the stop marker 10007.
 * Cancelling, pressing Back on the summary page, or the count reaching 0 closes the dialog.
 * Submitting a non-empty password closes the dialog and passes the order's times, fee and the
 * hashed password to the activity's parking request.
 */
package wellevex;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.pay_time_paking.PayTimeParkingActivity;

/**
 * 按时缴费订单确认页面
 *
 *
 */
public final class PayTimeOrderDialog extends Dialog implements View.OnClickListener {

    /**
     * 逻辑Activity
     */
    final PayTimeParkingActivity activity;
    /**
     * 订单确认的倒数计数（10007 表示停止计时）
     */
    int countdownSeconds = 60;
    /**
     * 订单确认计时Handler
     */
    Handler countdownHandler = new OrderDialogCountdownHandler(this);
    /**
     * 订单确认页layout
     */
    LinearLayout confirmOrderLayout;
    /**
     * 输入密码页layout
     */
    LinearLayout inputPwdLayout;
    /**
     * 停车页面名字view
     */
    TextView parkNameView;
    /**
     * 车牌号view
     */
    TextView berthView;
    /**
     * 缴费开始时间view
     */
    TextView startTimeView;
    /**
     * 缴费截至时间view
     */
    TextView endTimeView;
    /**
     * 停车费用view
     */
    TextView feeView;
    /**
     * 倒数计数view
     */
    TextView countView;
    /**
     * 密码edit
     */
    EditText pwdEdit;
    /**
     * 确定按钮
     */
    Button okButton;
    /**
     * 取消按钮
     */
    Button cancelButton;
    /**
     * 密码确认按钮
     */
    Button pwdOkButton;

    /**
     *
     * @param aActivity
     * @param aContext
     *            context
     */
    public PayTimeOrderDialog(PayTimeParkingActivity aActivity, Context aContext) {
        // setContentView builds the view tree here, so initViews can look up views once the dialog
        // exists.
        super(aContext);
        this.activity = aActivity;
        this.setTitle("自主停车交易单");
        this.setContentView(R.layout.pay_time_order);
    }

    /**
     * Init all views.
     */
    public final void initViews() {

        this.confirmOrderLayout = (LinearLayout) this.findViewById(R.id.lly_confirm_order);
        // The summary page starts visible and the password page hidden. onKeyDown relies on
        // isShown to tell which page is active.
        this.confirmOrderLayout.setVisibility(View.VISIBLE);
        this.inputPwdLayout = (LinearLayout) this.findViewById(R.id.lly_input_pwd);
        this.inputPwdLayout.setVisibility(View.GONE);
        this.parkNameView = (TextView) this.findViewById(R.id.txt_parkname);
        this.berthView = (TextView) this.findViewById(R.id.txt_berth);
        this.startTimeView = (TextView) this.findViewById(R.id.txt_start_time);
        this.endTimeView = (TextView) this.findViewById(R.id.txt_end_time);
        this.feeView = (TextView) this.findViewById(R.id.txt_fee);
        this.countView = (TextView) this.findViewById(R.id.txt_count);
        this.okButton = (Button) this.findViewById(R.id.btn_ok);
        this.cancelButton = (Button) this.findViewById(R.id.btn_cancel);
        this.pwdOkButton = (Button) this.findViewById(R.id.pay_time_pwd_btn_ok);
        this.pwdOkButton.setOnClickListener(this);
        this.pwdEdit = (EditText) this.findViewById(R.id.edt_pay_time_pwd);
        // Each order field is read from the activity's order info. A null or empty field is shown
        // as blank text.
        this.parkNameView.setText(TextUtils.isEmpty(PayTimeParkingActivity.getOrderInfo(this.activity).parkingName) ? ""
                : PayTimeParkingActivity.getOrderInfo(this.activity).parkingName);
        this.berthView.setText(TextUtils.isEmpty(PayTimeParkingActivity.getOrderInfo(this.activity).berth) ? ""
                : PayTimeParkingActivity.getOrderInfo(this.activity).berth);
        this.startTimeView.setText(TextUtils.isEmpty(PayTimeParkingActivity.getOrderInfo(this.activity).startTime) ? ""
                : PayTimeParkingActivity.getOrderInfo(this.activity).startTime);
        this.endTimeView.setText(TextUtils.isEmpty(PayTimeParkingActivity.getOrderInfo(this.activity).endTime) ? ""
                : PayTimeParkingActivity.getOrderInfo(this.activity).endTime);
        // The fee int is shown divided by 100, e.g. 1250 shows "12.5". A fee of 0 shows blank
        // rather than "0.0".
        this.feeView.setText(PayTimeParkingActivity.getOrderInfo(this.activity).fee == 0 ? "" : Float
                .toString(PayTimeParkingActivity.getOrderInfo(this.activity).fee / 100f));
        this.okButton.setOnClickListener(this);
        // Every listener and the count view are set before the countdown thread starts below,
        // because the handler writes to countView on each tick.
        this.cancelButton.setOnClickListener(this);
        // Start count handler.
        new OrderDialogCountdownThread(this).start();
    }

    /**
     * 订单确认页Button点击事件
     *
     * @param aView
     */
    @Override
    public final void onClick(View aView) {
        switch (aView.getId()) {
            // 点击确认按钮
            case R.id.btn_ok: {
                // 10007 ends the thread's loop and is ignored by the handler, so the count freezes
                // while the password page is shown. Going back to the summary page leaves it at
                // 10007, so the countdown does not resume.
                this.countdownSeconds = 10007;
                this.confirmOrderLayout.setVisibility(View.GONE);
                this.inputPwdLayout.setVisibility(View.VISIBLE);
            }
                break;
            // 点击取消按钮
            case R.id.btn_cancel: {
                // The count is set to 0 before dismissing so that the thread's loop ends. A tick
                // still queued then finds 0 and calls dismiss again.
                this.countdownSeconds = 0;
                this.dismiss();
                ToastUtil.showToast(PayTimeParkingActivity.getContext(this.activity), "交易未得到您的确认，交易取消");
            }
                break;
            // 点击密码提交按钮
            case R.id.pay_time_pwd_btn_ok: {
                // An empty password keeps the dialog open on the password page and only shows a
                // toast.
                if ((this.pwdEdit.getText() == null) || TextUtils.isEmpty(this.pwdEdit.getText().toString())) {
                    ToastUtil.showToast(PayTimeParkingActivity.getContext(this.activity), "请输入正确的支付密码！");
                    return;
                }
                // The dialog closes before the request. The fee goes as the decimal string of the
                // raw int, and only the Md5Hasher hash of the typed text is passed on.
                this.dismiss();
                final Md5Hasher hasher = new Md5Hasher();
                PayTimeParkingActivity.requestParking(this.activity, PayTimeParkingActivity.getOrderInfo(
                        this.activity).startTime, PayTimeParkingActivity.getOrderInfo(this.activity).endTime,
                        Integer.toString(PayTimeParkingActivity.getOrderInfo(this.activity).fee), hasher
                        .hash(this.pwdEdit.getText().toString()));
            }
                break;
            default:
                break;
        }
    }

    /**
     * 取消
     *
     * @param aKeyCode
     *            KeyCode
     * @param aEvent
     *            Event
     * @return 向外传递
     */
    @Override
    public final boolean onKeyDown(int aKeyCode, KeyEvent aEvent) {
        // On the summary page, Back acts like Cancel and then still falls through to the default
        // key handling. On the password page it goes back to the summary, clears the typed
        // password and consumes the key.
        if (aKeyCode == KeyEvent.KEYCODE_BACK) {
            // 如果是订单确认页
            if (this.confirmOrderLayout.isShown()) {
                this.countdownSeconds = 0;
                this.dismiss();
                ToastUtil.showToast(PayTimeParkingActivity.getContext(this.activity), "交易未得到您的确认，交易取消");
                // 如果是密码输入页
            } else if (this.inputPwdLayout.isShown()) {
                this.confirmOrderLayout.setVisibility(View.VISIBLE);
                this.pwdEdit.setText("");
                this.inputPwdLayout.setVisibility(View.GONE);
                // Returning true stops the default Back handling, so the dialog stays open.
                return true;
            }
        }
        return super.onKeyDown(aKeyCode, aEvent);
    }
}
