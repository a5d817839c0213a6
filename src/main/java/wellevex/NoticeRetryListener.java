/*
 * Callback interface with a single onRetry method that takes no arguments and returns nothing.
 */
package wellevex;

public abstract interface NoticeRetryListener
{

    public abstract void onRetry();
}
