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

    private NoticeViewHolder(NoticeAdapter noticeadapter)
    {
        super();
        adapter = noticeadapter;
    }
    /**
     * The byte argument is unused; it only gives package code access to the private constructor.
     */
    NoticeViewHolder(NoticeAdapter noticeadapter, byte byte0)
    {
        this(noticeadapter);
    }
}
