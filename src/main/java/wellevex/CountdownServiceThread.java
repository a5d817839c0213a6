/*
 * Background thread that lowers a CountdownService's remaining time by one each second until the
 * value is no longer positive, and passes each new value to the service's listener if one is set.
 * The remaining time lives in the service and is read and written only through its static
 * accessors, so the service and this thread share it.
 */
package wellevex;

import com.brinerel.wellevex.business.pay_time_parking_renew.CountdownService;

/**
 * 倒计时服务
 * 
 * 
 */
public final class CountdownServiceThread extends Thread {

    /**
     * CountdownService
     */
    final CountdownService service;

    /**
     * 
     * @param aService
     *            CountdownService
     */
    public CountdownServiceThread(CountdownService aService) {
        super();
        this.service = aService;
    }

    public final void run() {
        CountdownService.getLogger(this.service);
        while (CountdownService.getRemainTime(this.service) > 0) {
            try {
                // 每秒运行一次
                Thread.sleep(1000L);
                // Example: remaining 3 becomes 2, 1 and then 0 over three one-second passes, with
                // a tick for each value.
                CountdownService.setRemainTime(this.service, CountdownService.getRemainTime(this.service) - 1);

                if (CountdownService.getListener(this.service) != null) {
                    CountdownService.getListener(this.service).onTick(CountdownService.getRemainTime(this.service));
                }
            } catch (InterruptedException aE) {
                aE.printStackTrace();
            }
        }
        // If the time was already 0 when run started, this is the only tick the listener gets.
        // After a normal countdown the listener receives 0 here a second time.
        if ((CountdownService.getRemainTime(this.service) == 0) && (CountdownService.getListener(this.service) != null)) {
            CountdownService.getListener(this.service).onTick(CountdownService.getRemainTime(this.service));
        }
    }
}
