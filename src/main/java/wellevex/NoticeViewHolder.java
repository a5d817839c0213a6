/*
 * Groups the four TextViews of one notice row with the adapter that created it. NoticeAdapter
 * fills them in getView.
 */
package wellevex;

import android.widget.TextView;

//通知列表项的视图holder
final class NoticeViewHolder
{

     final NoticeAdapter adapter;
    TextView contentView;
    TextView timeView;
    TextView titleView;
    TextView typeView;

    NoticeViewHolder(NoticeAdapter noticeadapter)
    {
        super();
        adapter = noticeadapter;
    }
}
