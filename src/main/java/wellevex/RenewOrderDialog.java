/*
 * Shows a renewal order from the activity's renew info for confirmation, then takes a payment
 * password and submits the renewal with the password's hash. The countdown field links this
 * dialog, its countdown thread and its handler: it starts at 60 and drops by one per second, 0
 * closes the dialog, and the stop value 0x4E24 halts ticks without closing. initViews must run
 * after construction, since views, listeners and the countdown thread exist only after it.
 */
package wellevex;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.pay_time_parking_renew.RenewPayTimeParkingActivity;

/**
 * Two-step dialog: a confirm panel with a countdown, then a password panel. Its fields are
 * package-visible because RenewOrderDialogCountdownHandler and RenewOrderDialogCountdownThread read and write them.
 */
public final class RenewOrderDialog extends Dialog implements android.view.View.OnClickListener {
	
	final RenewPayTimeParkingActivity activity;
	
	public RenewOrderDialog(final RenewPayTimeParkingActivity activity, final Context context) 
	{
		super(context);
		this.activity = activity;
		// The no-title feature has to be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pay_time_order);
	}

	/**
	 * Ticks decrement this on the handler; btn_ok and the back key set the stop value 0x4E24, and
	 * cancel sets 0.
	 */
	int countdown = 60;
    Handler countdownHandler = new RenewOrderDialogCountdownHandler(this);
	LinearLayout confirmLayout;
	LinearLayout pwdLayout;
	
    TextView parkNameView;
    TextView berthView;
    TextView startTimeView;
    TextView endTimeView;
    TextView feeView;
    TextView countView;
    
    Button okButton;
    Button cancelButton;
    
    Button pwdOkButton;
    EditText pwdInput;
    
    /**
     * Finds the views, fills them from getRenewInfo (re-read on every access), wires the buttons,
     * and starts the countdown thread last, so countView exists before the first tick writes to
     * it.
     */
    public final void initViews() {
        confirmLayout = (LinearLayout)findViewById(R.id.lly_confirm_order);
        confirmLayout.setVisibility(View.VISIBLE);
        
        pwdLayout = (LinearLayout)findViewById(R.id.lly_input_pwd);
        pwdLayout.setVisibility(View.GONE);
        
        parkNameView = (TextView)findViewById(R.id.txt_parkname);
        berthView = (TextView)findViewById(R.id.txt_berth);
        startTimeView = (TextView)findViewById(R.id.txt_start_time);
        endTimeView = (TextView)findViewById(R.id.txt_end_time);
        feeView = (TextView)findViewById(R.id.txt_fee);
        countView = (TextView)findViewById(R.id.txt_count);
        
        okButton = (Button)findViewById(R.id.btn_ok);
        cancelButton = (Button)findViewById(R.id.btn_cancel);
        
        pwdOkButton = (Button)findViewById(R.id.pay_time_pwd_btn_ok);
        pwdOkButton.setOnClickListener(this);
        pwdInput = (EditText)findViewById(R.id.edt_pay_time_pwd);
        
        // add data
        parkNameView.setText(TextUtils.isEmpty(RenewPayTimeParkingActivity.getRenewInfo(activity).parkingName) ? "" : RenewPayTimeParkingActivity.getRenewInfo(activity).parkingName);
        // Each text field shows an empty string when its renew info value is null or empty.
        berthView.setText(TextUtils.isEmpty(RenewPayTimeParkingActivity.getRenewInfo(activity).berth) ? "" : RenewPayTimeParkingActivity.getRenewInfo(activity).berth);
        startTimeView.setText(TextUtils.isEmpty(RenewPayTimeParkingActivity.getRenewInfo(activity).startTime) ? "" : RenewPayTimeParkingActivity.getRenewInfo(activity).startTime);
        endTimeView.setText(TextUtils.isEmpty(RenewPayTimeParkingActivity.getRenewInfo(activity).endTime) ? "" : RenewPayTimeParkingActivity.getRenewInfo(activity).endTime);
        // Fee is divided by 100 for display: 1250 shows "12.5" and 1200 shows "12.0", while a fee
        // of 0 shows nothing.
        feeView.setText(RenewPayTimeParkingActivity.getRenewInfo(activity).fee == 0 ? "" : Float.toString(((float)RenewPayTimeParkingActivity.getRenewInfo(activity).fee) / 100));
        
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // start counting down
        new RenewOrderDialogCountdownThread(this).start();
    }

	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
			case R.id.btn_ok:
				// Moving to the password panel sets the stop value, so the thread stops and the
				// handler never closes the dialog under the user.
				countdown = 0x4E24;
				confirmLayout.setVisibility(View.GONE);
				pwdLayout.setVisibility(View.VISIBLE);
				break;
			case R.id.btn_cancel:
				// Setting 0 ends the thread's loop at its next check.
				countdown = 0;
				this.dismiss();
				break;
			case R.id.pay_time_pwd_btn_ok:
				// An empty or missing password only shows a toast, and the dialog stays open on
				// the password panel.
				if(pwdInput.getText() == null || TextUtils.isEmpty(pwdInput.getText().toString())){
					// password is empty
					ToastUtil.showToast(RenewPayTimeParkingActivity.getContext(activity), "请输入正确的支付密码！");
				} else {
					// submit request
					this.dismiss();
					
					// The dialog is already dismissed here, and the renewal is sent with the fee
					// as a whole number string, e.g. 1250 becomes "1250", plus the password only
					// as encryptor.hash output.
					Md5Hasher encryptor = new Md5Hasher();
					
					RenewPayTimeParkingActivity.submitRenew(activity, RenewPayTimeParkingActivity.getRenewInfo(activity).parkingId, RenewPayTimeParkingActivity.getRenewInfo(activity).berth,
							RenewPayTimeParkingActivity.getRenewInfo(activity).license, RenewPayTimeParkingActivity.getRenewInfo(activity).startTime, 
							RenewPayTimeParkingActivity.getRenewInfo(activity).endTime, Integer.toString(RenewPayTimeParkingActivity.getRenewInfo(activity).fee),
							encryptor.hash(pwdInput.getText().toString()));
				}
				break;
		}
	}
	
	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back on the confirm panel stops the countdown, dismisses, and still passes the key on;
		// back on the password panel returns to the confirm panel and consumes the key.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(confirmLayout.isShown()) {
				countdown=0x4E24;
				this.dismiss();
			} else if(pwdLayout.isShown()){
				// countdown keeps the stop value, so returning to the confirm panel does not
				// restart the countdown.
				confirmLayout.setVisibility(View.VISIBLE);
				pwdInput.setText("");
				pwdLayout.setVisibility(View.GONE);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
