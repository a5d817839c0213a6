/*
 * Binds a list of ParkInfo rows to the park_item layout and tracks the list's scrolling. Each row
 * shows the 1-based index, name, address, free spaces padded to three digits, free or paid label,
 * and a booking label coloured by whether booking is possible. Every binding attaches fresh
 * navigate and book listeners for that row's park. When a scroll comes to rest, message 0 goes to
 * ParkAdapterHandler.
 */
package wellevex;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinerel.wellevex.R;

import java.util.List;

public final class ParkAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    static final LogTag LOG = new LogTag("ParkingInfoAdapter");
    private List list;
    private Handler handler;
    private LayoutInflater inflater;
    private ParkDataListener scrollListener;
    /**
     * True from the first touch or fling until the list comes to rest. It makes sure message 0 is
     * sent once per scroll, not on every idle event.
     */
    boolean scrolling = false;
    int visibleItemCount = 0;
    int firstVisibleItem = 0;
    RouteNavigateHelper navigator;
    Location location;
    Context context;
    LocationHelper locationHelper;

    public ParkAdapter(Context context, List list) {
        // The handler is created in the constructor, so it binds to the looper of the thread that
        // built the adapter.
        this.handler = new ParkAdapterHandler(this);

        this.context = context;
        this.navigator = new RouteNavigateHelper();
        this.locationHelper = new LocationHelper(context);
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    public final int getCount() {
        return this.list.size();
    }

    /**
     * Returns the position itself, not the ParkInfo; callers read parks from the list directly.
     */
    public final Object getItem(int position) {
        return position;
    }

    public final long getItemId(int position) {
        return position;
    }

    /**
     * The first visible item and the visible count are stored for the handler to read when
     * scrolling stops.
     */
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        this.firstVisibleItem = firstVisibleItem;
        if (firstVisibleItem + visibleItemCount == totalItemCount && this.scrollListener != null) {
            ParkDataListener listener = this.scrollListener;
        }
    }

    /**
     * The states follow AbsListView: 0 is idle, 1 is touch scrolling, 2 is fling. Case 1 falls
     * through into case 2, and both only set scrolling.
     */
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case 0: {
                if (this.scrolling) {
                    this.scrolling = false;
                    this.handler.sendEmptyMessage(0);
                }
                break;
            }
            case 1: {
                this.scrolling = true;
            }
            case 2: {
                this.scrolling = true;
            }
        }
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ParkInfo parkInfo = (ParkInfo) this.list.get(position);
        // A new holder is built and used only for a fresh row. A recycled row uses the holder
        // stored in its tag, so views are looked up once per row.
        ParkItemViewHolder it = new ParkItemViewHolder();
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.park_item, null);
            it.indexText = (TextView) convertView.findViewById(R.id.park_textview_index);
            it.nameText = (TextView) convertView.findViewById(R.id.park_name_textview);
            it.addressText = (TextView) convertView.findViewById(R.id.park_address_textview);
            it.priceText = (TextView) convertView.findViewById(R.id.is_free_textview);
            it.statusText = (TextView) convertView.findViewById(R.id.park_empty_textview);
            it.navigateLayout = (LinearLayout) convertView.findViewById(R.id.lly_navigate);
            it.bookLayout = (LinearLayout) convertView.findViewById(R.id.lly_park_book);
            it.bookText = (TextView) convertView.findViewById(R.id.tv_book_set);
            convertView.setTag(it);
        } else {
            it = ((ParkItemViewHolder) convertView.getTag());
        }

        // Both branches show the same label; only the colour tells whether booking is enabled
        // ("1").
        if (parkInfo.getBookEnable().equals("1")) {
            it.bookText.setText("预定");
            it.bookText.setTextColor(this.context.getResources().getColor(R.color.blue8));
        } else {
            it.bookText.setText("预定");
            it.bookText.setTextColor(this.context.getResources().getColor(R.color.gray1));
        }

        // The listeners are replaced on each binding because rows are recycled; otherwise a reused
        // row would act on the park it showed before.
        it.navigateLayout.setOnClickListener(new ParkItemNavigateClickListener(this, parkInfo));
        it.bookLayout.setOnClickListener(new BookClickListener(this, parkInfo));
        it.indexText.setText(Integer.toString(position + 1));
        it.nameText.setText(parkInfo.getName());
        StringBuffer buffer;
        // Null or "-1" means no free-space count, and the text is blanked so a recycled row shows
        // no stale value.
        if (parkInfo.getEmpty() != null && !parkInfo.getEmpty().equals("-1")) {
            String empty = parkInfo.getEmpty();
            buffer = new StringBuffer();
            int index;
            // pad the free space count to three digits
            if (empty.length() < 3) {
                // For "7", padCount is 2, giving "007". A count of three or more digits, such as
                // "1234", is shown unchanged.
                int padCount = 3 - empty.length();
                index = 0;
                while (index < padCount) {
                    buffer.append("0");
                    ++index;
                }
            }

            buffer.append(empty);

            it.statusText.setText("剩余:" + buffer.toString());
        } else {
            it.statusText.setText("");
        }

        it.addressText.setText(parkInfo.getAddress());
        // Only "0" (paid) and "1" (free) set the price text. A null, empty or other value leaves
        // the text as it was.
        if (parkInfo.getIsFree() != null && !parkInfo.getIsFree().equals("")) {
            if (parkInfo.getIsFree().equals("0")) {
                it.priceText.setText(this.context.getString(R.string.no_free));
            } else if (parkInfo.getIsFree().equals("1")) {
                it.priceText.setText(this.context.getString(R.string.free));
            }

        }

        return convertView;
    }
}
