/*
 * Redraws the owning adapter's list on message 0, which the adapter posts when scrolling comes to
 * rest; other codes are ignored.
 */
package wellevex;

import android.os.Handler;
import android.os.Message;

final class MyEventAdapterHandler extends Handler {
    final MyEventAdapter adapter;
    
	MyEventAdapterHandler(MyEventAdapter myEventAdapter) {
        adapter = myEventAdapter;
    }

    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            case 0:
                adapter.notifyDataSetChanged();
                break;
        }
        
    }
}
