/*
 * Binder that lets a bound client reach the countdown service object directly. It returns the same
 * service reference it was given at construction.
 */
package wellevex;

import android.os.Binder;

import com.brinerel.wellevex.business.pay_time_parking_renew.CountdownService;

/**
 * 计时服务向外开放的binder
 * 
 * 
 */
public final class CountdownBinder extends Binder {

    /**
     * CountdownService
     */
    final CountdownService service;

    /**
     * 
     * @param aService
     *            CountdownService
     */
    public CountdownBinder(CountdownService aService) {
        super();
        this.service = aService;
    }

    /**
     * 获取计时间Service
     * 
     * @return CountdownService
     */
    public final CountdownService getService() {
        // Callers cast the IBinder from onServiceConnected to this type and call this method to
        // get the service itself.
        return this.service;
    }
}
