/*
 * Connects the countdown activity to the countdown service. On connect it unwraps the
 * CountdownBinder, stores the service on the activity and registers a CountdownTickListener. That
 * listener feeds each tick back through this connection's activity reference. Disconnection does
 * nothing.
 */
package wellevex;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brinerel.wellevex.business.pay_time_parking_renew.NoOverPayTimeParkingActivity;

/**
 * 自动续缴
 * 
 * 
 */
public final class RenewServiceConnection implements ServiceConnection {

    /**
     * 逻辑Activity
     */
    final NoOverPayTimeParkingActivity activity;

    public RenewServiceConnection(NoOverPayTimeParkingActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The cast requires the bound service to return a CountdownBinder; any other binder type
        // throws ClassCastException.
        NoOverPayTimeParkingActivity.setCountdownService(this.activity, ((CountdownBinder) service).getService());
        // The service is stored first because it is read back here to attach the listener.
        NoOverPayTimeParkingActivity.getCountdownService(this.activity).setListener(new CountdownTickListener(this));
    }
}
