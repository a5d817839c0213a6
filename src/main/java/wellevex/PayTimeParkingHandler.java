/*
 * Handles the results of the timed-payment network threads on the handler's thread. Every known
 * code first dismisses the activity's progress display. Code 10001, sent whenever a request
 * returns null, hides both steps and the OK button and shows the no-data layout with a network
 * error text. Codes 10002, 10003 and 10004 hand the message to the activity's methods for the
 * parking list, the order quote and the submission result. Unknown codes are ignored.
 */
package wellevex;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brinerel.wellevex.business.pay_time_paking.PayTimeParkingActivity;

/**
 * 处理网络事件的消息
 * 
 * 
 */
public final class PayTimeParkingHandler extends Handler {

    final PayTimeParkingActivity activity;

    public PayTimeParkingHandler(PayTimeParkingActivity aActivity) {
        super();
        this.activity = aActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        // 数据获取错误
            case 10001: {
                PayTimeParkingActivity.dismissProgress(this.activity);
                // After an error the form is not restored here, so the screen stays in the no-data
                // state.
                PayTimeParkingActivity.getStep1View(this.activity).setVisibility(View.GONE);
                PayTimeParkingActivity.getStep2View(this.activity).setVisibility(View.GONE);
                PayTimeParkingActivity.getOkButton(this.activity).setVisibility(View.GONE);
                PayTimeParkingActivity.getNoDataLayout(this.activity).setVisibility(View.VISIBLE);
                PayTimeParkingActivity.getNoDataText(this.activity).setText("请求出错，请检查网络稍候重试!");
            }
                break;
            // 获取按时缴费停车场数据成功
            case 10002: {
                PayTimeParkingActivity.dismissProgress(this.activity);
                // msg.obj holds the vo the thread put there; the activity method unpacks it.
                PayTimeParkingActivity.handleParkingResult(this.activity, msg);
            }
                break;
            // 处理停车订单获取结果
            case 10003: {
                PayTimeParkingActivity.dismissProgress(this.activity);
                PayTimeParkingActivity.handlePayOrderResult(this.activity, msg);
            }
                break;
            // 向服务器提交申请按时缴费-申请结果
            case 10004: {
                PayTimeParkingActivity.dismissProgress(this.activity);
                PayTimeParkingActivity.handleSubmitResult(this.activity, msg);
            }
                break;
            default:
                break;
        }
    }
}
