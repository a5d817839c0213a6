/*
 * List adapter that builds one row per NoticeItem in the supplied list and also listens to that
 * list's scrolling. Each getView call inflates a fresh row and fills it with the notice's title,
 * tab-indented content, time and a type label whose color depends on the label text. When
 * scrolling settles after a touch scroll or fling, it posts message 0 to its own
 * NoticeAdapterHandler. That handler calls notifyDataSetChanged, so rows are rebuilt once the list
 * is still.
 */
package wellevex;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinerel.wellevex.R;

import java.util.List;

public final class NoticeAdapter extends BaseAdapter
    implements AbsListView.OnScrollListener
{

    private Context context;

    private NoticeScrollListener scrollListener;

    /**
     * Held by reference, not copied, so getCount and getView always see the caller's current list.
     * Changes to it appear after notifyDataSetChanged.
     */
    private List notices;
    private LayoutInflater inflater;

     /**
      * True from a touch scroll or fling until the next idle state. onScrollStateChanged reads it
      * so that a refresh happens only when a real scroll stops.
      */
     boolean scrolling;
     private Handler handler;
    /**
     * Both fields are overwritten on every onScroll callback with the list's latest visible
     * window.
     */
    int visibleItemCount;
    int firstVisibleItem;
    private static final LogTag logger = new LogTag("EventInfoAdapter");

    public NoticeAdapter(Context context1, List list)
    {
        scrolling = false;
        visibleItemCount = 0;
        firstVisibleItem = 0;
        // The handler is created in the constructor, so it is bound to the thread that builds the
        // adapter, normally the UI thread.
        handler = new NoticeAdapterHandler(this);

        context = context1;
        notices = list;//NoticeItem对象的列表
        inflater = LayoutInflater.from(context1);
    }

    public final int getCount()
    {
        
        return notices.size();
    }
     /**
      * Returns the position boxed as an Integer, not the NoticeItem. Code that needs the notice
      * must index the list itself.
      */
     public final Object getItem(int position)
    {
        return Integer.valueOf(position);
    }

     public final long getItemId(int position)
    {
        return position;
    }


      // *实现AbsListView.OnScrollListener这个接口中的函数
      //记录当前第一个可见项和可见项的数目

     public final void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        visibleItemCount = j;
        firstVisibleItem = i;
        // True when the last row is on screen, e.g. first visible 5, visible count 5, total 10.
        if(i + j == k && scrollListener != null)
        {
            NoticeScrollListener noticescrolllistener = scrollListener;
        }
        LogTag tag = logger;
        String firstMessage = "firstVisibleItem=" + i;
        LogTag tag1 = logger;
        String visibleMessage = "visibleItemCount=" + j;
    }


    //回调OnScrollListener中的方法，scrollState表示滑动状态
    //SCROLL_STATE_IDLE = 0;SCROLL_STATE_TOUCH_SCROLL = 1;SCROLL_STATE_FLING = 2;
    //滚动停止时，如果之前在滚动，则通过handler发送what为0的消息更新界面显示
     public final void onScrollStateChanged(AbsListView abslistview, int scrollState)
    {
        switch(scrollState)
        {
        case SCROLL_STATE_IDLE:
            if(scrolling)
            {
                scrolling = false;
                handler.sendEmptyMessage(0);
            }
            break;
        // Fling continues into the touch-scroll case, so both states end with scrolling set.
        case SCROLL_STATE_FLING:
            scrolling = true;
        case SCROLL_STATE_TOUCH_SCROLL:
            scrolling = true;
            break;
        default:
            break;
        }
        return;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
    	  // The position must lie within the list; List.get throws for an out-of-range index.
    	  final NoticeItem notice = (NoticeItem) notices.get(i);
          NoticeViewHolder holder = null;
          // The recycled view argument is ignored: every call inflates a new row, and the holder
          // only groups its four TextViews locally.
          holder = new NoticeViewHolder(this);
          View eventInfoItem = inflater.inflate(R.layout.notice_item, null);
          holder.titleView = (TextView) eventInfoItem.findViewById(R.id.txt_notice_title);
          holder.contentView = (TextView) eventInfoItem.findViewById(R.id.txt_notice_content);
          holder.timeView = (TextView) eventInfoItem.findViewById(R.id.txt_notice_time);
          holder.typeView = (TextView) eventInfoItem.findViewById(R.id.txt_notice_type);
          holder.titleView.setText(notice.title == null ? "" : notice.title);
          // Content gets a two-tab indent. Null fields show empty text rather than "null".
          holder.contentView.setText(notice.content == null ? "" : "\t\t" + notice.content);
          holder.timeView.setText(notice.time == null ? "" : notice.time);
          holder.typeView.setText(notice.typeName == null ? "" : notice.typeName);
          // The color is chosen by comparing the label with the first three type strings. Any
          // other label, such as the notice_type3 label the parser can produce, keeps the layout's
          // default color.
          if (notice.typeName != null && !notice.typeName.equals(""))
          {
        	  if(notice.typeName.equals(context.getString(R.string.notice_type0))){
        		  holder.typeView.setTextColor(context.getResources().getColor(R.color.yellow1));
        	  }else if(notice.typeName.equals(context.getString(R.string.notice_type1))){
        		  holder.typeView.setTextColor(context.getResources().getColor(R.color.blue));
        	  }else if(notice.typeName.equals(context.getString(R.string.notice_type2))){
        		  holder.typeView.setTextColor(context.getResources().getColor(R.color.tea));
        	  }
              holder.typeView.setText(notice.typeName);
          }
          // Tapping the content hands it to VoicePrompt.
          holder.contentView.setOnClickListener(new NoticeItemClickListener(this, notice));
          view = eventInfoItem;
          return view;	
    }

}
