/*
 * Feeds car rows to a list view and also acts as that list's scroll listener. getView fills a
 * recycled row from the CarInfoItem at the same position, and uses the nopic drawable when the
 * item's icon is null. onScrollStateChanged flags touch scrolls and flings. When scrolling comes
 * to rest it posts message 0 to an AdapterRefreshHandler, which redraws every row once through
 * notifyDataSetChanged.
 */
package wellevex;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinerel.wellevex.R;

import java.util.List;

public final class CarInfoAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

  private static final LogTag logger = new LogTag("CarInfoAdapter");

  private Context context;
  /**
   * Raw list whose elements getView casts to CarInfoItem, so it must hold only that type; its size
   * is the row count.
   */
  private List items;
  private LayoutInflater inflater;
  private CarInfoListener listener;

  /**
   * True from a touch scroll or fling until the next idle state, and only that change posts the
   * refresh, so repeated idle events redraw nothing.
   */
  boolean isScrolling = false;
  int visibleItemCount = 0;
  int firstVisibleItem = 0;
  /**
   * Built through the no-argument Handler constructor, so messages are delivered on the looper of
   * the thread that creates the adapter.
   */
  private Handler handler = new AdapterRefreshHandler(
                              CarInfoAdapter.this);

  public CarInfoAdapter(Context context, List items) {
      this.context = context;
      this.items = items;
      this.inflater = LayoutInflater.from(context);
  }

  public int getCount() {
      return items.size();
  }

  /**
   * getItem and getItemId both return the position itself rather than the CarInfoItem.
   */
  public Object getItem(int position) {
      return position;
  }

  public long getItemId(int position) {
      return position;
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
          int totalItemCount) {
      this.visibleItemCount = visibleItemCount;
      this.firstVisibleItem = firstVisibleItem;
  }

  public void onScrollStateChanged(AbsListView view, int scrollState) {
      switch (scrollState) {
          case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
              if(isScrolling){
                  isScrolling = false;
                  handler.sendEmptyMessage(0);
              }
              break;
          case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
              isScrolling = true;
              break;
          case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
              isScrolling = true;
              break;
      }
  }

  public View getView(int position, View convertView, ViewGroup parent) {
      CarViewHolder holder;
      // A new row inflates mycar_item once and caches its four views in a CarViewHolder tag. A
      // recycled row reuses that tag, so every row passed back here must have been built by this
      // method.
      if (convertView == null) {
          holder = new CarViewHolder();
          convertView = inflater.inflate(R.layout.mycar_item, null);
          holder.image = (ImageView) convertView.findViewById(R.id.mycar_imagevie_title);
          holder.license = (TextView) convertView.findViewById(R.id.car_item_license);
          holder.owner = (TextView) convertView.findViewById(R.id.car_item_owner);
          holder.color = (TextView) convertView.findViewById(R.id.car_item_color);
          convertView.setTag(holder);
      } else {
          holder = (CarViewHolder) convertView.getTag();
      }
      
      CarInfoItem item = (CarInfoItem) items.get(position);

      // Both branches set the image, so a recycled row never keeps the previous car's picture.
      if (item.getCarIcon() != null) {
          holder.image.setImageBitmap(item.getCarIcon());
      } else {
          holder.image.setImageDrawable(
              context.getResources().getDrawable(R.drawable.nopic));
      }
      
      holder.license.setText(item.getLicense());
      holder.owner.setText(item.getOwner());
      holder.color.setText(item.getColor());
      
      return convertView;
  }
}
