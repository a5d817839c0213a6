/*
 * Handles message 0, posted by CarInfoAdapter when scrolling stops, by calling
 * notifyDataSetChanged on that adapter on this handler's thread.
 */
package wellevex;

import android.os.Handler;
import android.os.Message;

final class AdapterRefreshHandler extends Handler {
  final CarInfoAdapter adapter;

  AdapterRefreshHandler(CarInfoAdapter adapter) {
      this.adapter = adapter;
  }

  @Override
  public void handleMessage(Message msg) {
      switch (msg.what) {
          case 0:
              adapter.notifyDataSetChanged();
              break;
      }
  }
}
