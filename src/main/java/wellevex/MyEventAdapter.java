/*
 * Binds a list of event items to list rows, showing up to three photos plus the content, time,
 * type and audit status of each, and hands each row's taps to a MyEventItemClickListener built for
 * that row. As scroll listener it tracks the visible window and whether the list is moving. When
 * scrolling stops after motion, it posts to its own handler, which calls notifyDataSetChanged so
 * rows redraw with bitmaps loaded in the meantime. The edit and delete listeners are set from
 * outside and read by the click listener.
 */
package wellevex;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinerel.wellevex.R;

import java.util.List;

/**
 * @ClassName: MyEventAdapter
 * @category 用于将事件数据绑定到所需显示的ListView控件里 
 */
public final class MyEventAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    static final LogTag logger = new LogTag("MyEventInfoAdapter");
    
	private OnScrollLoadListener scrollListener;
	
	/**
	 * Set by touch scroll or fling and cleared on idle; it gates the redraw, so an idle state with
	 * no motion before it posts nothing.
	 */
	boolean scrolling = false;
    int visibleItemCount = 0;
    int firstVisibleItem = 0;
	/**
	 * Built with this adapter; message 0 redraws the list.
	 */
	private Handler handler = new MyEventAdapterHandler(this);
	
    Context context;
    
    /**
     * Read by MyEventItemClickListener at tap time; either may stay null, and then an edit or
     * delete tap only hides the operation panel.
     */
    OnEventEditListener editListener;
    OnEventDeleteListener deleteListener;
    
    private LayoutInflater inflater;
    /**
     * The list is held by reference, so changes made to it elsewhere show up on the next getCount
     * or notifyDataSetChanged.
     */
    private List<EventInfoItem> events;
    private String[] eventTypes;
  
    public MyEventAdapter(Context context, List<EventInfoItem> events) {
        this.context = context;
        this.events = events;
        // getView matches these type names by index, 0 to 5, to pick each type's text color.
        eventTypes = context.getResources().getStringArray(R.array.event_tyeps);
        inflater = LayoutInflater.from(context);
    }
      
    @Override
    public final int getCount() {  
        return events.size();  
    }
    
    @Override
    public final Object getItem(int position) {
		// getItem and getItemId both return the position itself, not the event.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisiableItem,
			int visibleItemCount, int totalItemCount) {

		// The visible window is stored on every scroll callback, whatever the item counts are.
		this.visibleItemCount = visibleItemCount;
		this.firstVisibleItem = firstVisiableItem;

		if (firstVisiableItem + visibleItemCount == totalItemCount && scrollListener != null)
		{
			OnScrollLoadListener listener = scrollListener;
		}
	}
	
	//OnScrollListener中的函数  
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {  
	    switch(scrollState) {  
	    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://屏幕停止滚动。  
	    	if(scrolling) {
	    		scrolling = false;
	    		// Only the move from scrolling to idle posts message 0, so the list redraws once
	    		// when a scroll ends, not during it.
	    		handler.sendEmptyMessage(0);
	    	}  
	    	break;  
	    // Touch scroll falls through into the fling case, and both leave scrolling true.
	    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://用户持续地触屏滚动  
	    	scrolling = true;
	    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:   //用户之前触摸屏幕并快速滑动后离开屏幕  
	    	scrolling = true;
	    	break;  
	    }  
	}  

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
		EventInfoItem eventInfo = events.get(position);
		// picNumber counts the bitmaps already loaded, so a row drawn before its download finishes
		// shows no photos.
		int picNumber = 0 ;
		if(eventInfo.imageBitmaps != null){
			picNumber = eventInfo.imageBitmaps.length;
		}
        // Recycled views are reused, so visibility, text and listeners below are set again for the
        // new position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_event_item, null);
        }
        ImageView[] photoImages = new ImageView[3];
        LinearLayout photoLayout = (LinearLayout) convertView.findViewById(R.id.lly_event_photos);
        photoImages[0] = (ImageView) convertView.findViewById(R.id.event_img_photo1);
        photoImages[1] = (ImageView) convertView.findViewById(R.id.event_img_photo2);
        photoImages[2] = (ImageView) convertView.findViewById(R.id.event_img_photo3);
        
        /*** 定义图片的显示隐藏，最多显示3张 ***/
        if(picNumber >= 3){
			photoImages[0].setVisibility(View.VISIBLE);
        	photoImages[1].setVisibility(View.VISIBLE);
        	photoImages[2].setVisibility(View.VISIBLE);
        	picNumber = 3;
		} else if(picNumber == 2){
			photoImages[0].setVisibility(View.VISIBLE);
        	photoImages[1].setVisibility(View.VISIBLE);
        	photoImages[2].setVisibility(View.GONE);
		} else if(picNumber == 1){
			photoImages[0].setVisibility(View.VISIBLE);
        	photoImages[1].setVisibility(View.GONE);
        	photoImages[2].setVisibility(View.GONE);
		} else if(picNumber <= 0){
			photoImages[0].setVisibility(View.GONE);
        	photoImages[1].setVisibility(View.GONE);
        	photoImages[2].setVisibility(View.GONE);
		}
    	
        /*** 以下是TextView的初始化 ***/
        TextView txtEventContent = (TextView) convertView.findViewById(R.id.my_event_cotent);
        TextView txtEventTime = (TextView) convertView.findViewById(R.id.my_event_time);
        TextView txtEventType = (TextView) convertView.findViewById(R.id.my_event_type);
        TextView txtAuditStatus = (TextView)convertView.findViewById(R.id.txt_audit_status) ;
        ImageView operateImg = (ImageView)convertView.findViewById(R.id.img_event_operate) ;
        LinearLayout operateLay = (LinearLayout)convertView.findViewById(R.id.lly_event_operate) ;
        // The operation panel starts hidden on each bind, so a panel opened on a recycled row does
        // not carry over.
        operateLay.setVisibility(View.GONE) ;
        TextView editTextView = (TextView)convertView.findViewById(R.id.txt_modify) ;
        TextView deleteTextView = (TextView)convertView.findViewById(R.id.txt_delete) ;
        // One listener per row holds the current event and panel and tells the tapped views apart
        // by id.
        MyEventItemClickListener listener = new MyEventItemClickListener(this , eventInfo , operateLay) ;
        
        photoLayout.setOnClickListener(listener);
        operateImg.setOnClickListener(listener);
        editTextView.setOnClickListener(listener);
        deleteTextView.setOnClickListener(listener);
        txtAuditStatus.setOnClickListener(listener);
        
        if(picNumber != 0){
        	// A null entry among the first picNumber bitmaps hides its slot instead of showing an
        	// empty image.
        	for(int i = 0; i < picNumber; i++){
        		if(eventInfo.imageBitmaps[i] != null){
        			photoImages[i].setImageBitmap(eventInfo.imageBitmaps[i]);
        			photoImages[i].setVisibility(View.VISIBLE);
        		} else {
        			photoImages[i].setVisibility(View.GONE);
        		}
			}
        }
        txtEventContent.setText(eventInfo.content);  
        txtEventTime.setText(eventInfo.issueTime);
        txtEventType.setText(eventInfo.eventType);

        /*** 定义事件类型颜色 ***/
        if(eventInfo.eventType.equals(eventTypes[0])){
        	txtEventType.setTextColor(Color.BLUE);
        } else if(eventInfo.eventType.equals(eventTypes[1])){
        	txtEventType.setTextColor(context.getResources().getColor(R.color.tea));
		} else if(eventInfo.eventType.equals(eventTypes[2])){
			txtEventType.setTextColor(Color.MAGENTA);
		} else if(eventInfo.eventType.equals(eventTypes[3])){
			txtEventType.setTextColor(Color.RED);
		} else if(eventInfo.eventType.equals(eventTypes[4])){
			txtEventType.setTextColor(context.getResources().getColor(R.color.gree));
		} else if(eventInfo.eventType.equals(eventTypes[5])){
			txtEventType.setTextColor(Color.CYAN);
		} 
        // The audit status label shows only when reserved1 is non-empty, and its text comes from
        // that field.
        if(eventInfo.reserved1 != null && !eventInfo.reserved1.equals("")) {
        	txtAuditStatus.setVisibility(View.VISIBLE) ;
        	txtAuditStatus.setText(eventInfo.reserved1) ;
        }else {
        	txtAuditStatus.setVisibility(View.GONE) ;
        }
        return convertView;  
    }
    
    /**
     * Can be set at any time, since the click listener reads the adapter field when a tap happens.
     */
    public final void setEditListener(OnEventEditListener editListener) {
    	this.editListener = editListener ;
    }
    
    public final void setDeleteListener(OnEventDeleteListener deleteListener) {
    	this.deleteListener = deleteListener ;
    }

}
