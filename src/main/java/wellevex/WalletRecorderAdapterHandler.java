/*
 * Handler owned by WalletRecorderAdapter that calls notifyDataSetChanged on message 0, which the
 * adapter sends when a scroll comes to rest. Other codes are ignored.
 */
package wellevex;

import android.os.Handler;
import android.os.Message;

final class WalletRecorderAdapterHandler extends Handler {
    final WalletRecorderAdapter adapter;
    
    WalletRecorderAdapterHandler(WalletRecorderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
