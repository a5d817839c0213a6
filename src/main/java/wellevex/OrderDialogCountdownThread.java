/*
 * Drives the order dialog's countdown. While the count is positive and not the stop marker 10007,
 * it sleeps one second and posts 10008 to the dialog's handler. The handler does the decrement, so
 * this loop ends when the handler or the buttons change countdownSeconds on the UI thread.
 */
package wellevex;

/**
 * 订单确认计时
 * 
 * 
 */
final class OrderDialogCountdownThread extends Thread {

    /**
     * PayTimeOrderDialog
     */
    final PayTimeOrderDialog dialog;

    /**
     * 
     * @param aDialog
     *            PayTimeOrderDialog
     */
    OrderDialogCountdownThread(PayTimeOrderDialog aDialog) {
        super();
        this.dialog = aDialog;
    }

    @Override
    public final void run() {
        // 倒数读秒
        while ((this.dialog.countdownSeconds > 0) && (this.dialog.countdownSeconds != 10007)) {
            try {
                // The count is checked again here so that a stop marker read at this point ends
                // the loop before sleeping.
                if (this.dialog.countdownSeconds != 10007) {
                    // 每秒运行一次
                    Thread.sleep(1000L);
                    this.dialog.countdownHandler.sendEmptyMessage(10008);
                    // 如果收到倒数停止的标记，退出循环
                } else {
                    break;
                }
            } catch (InterruptedException aE) {
                // An interrupt posts a tick at once without waiting the full second, and the loop
                // then continues.
                this.dialog.countdownHandler.sendEmptyMessage(10008);
                aE.printStackTrace();
            }
        }
    }

}
