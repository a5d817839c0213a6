/*
 * Handles taps on one row of the events list, bound to that row's event and its operation panel. A
 * photo tap opens the picture detail screen, and the operate icon toggles the panel. The edit and
 * delete labels hide the panel and pass the event to the adapter's listeners, and the audit label
 * shows the audit note in a dialog.
 */
package wellevex;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.myevent.ui.PictureDetailActivity;

/**
 * @category 事件列表控件监听器
 */
final class MyEventItemClickListener implements View.OnClickListener {
    private final EventInfoItem event;
    private final LinearLayout operateLayout;
    final MyEventAdapter adapter;

    MyEventItemClickListener(MyEventAdapter myEventAdapter, EventInfoItem event, LinearLayout operateLay) {
        adapter = myEventAdapter;
        this.event = event;
        operateLayout = operateLay;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        /*** 跳转到图片信息 ***/
    		if(id == R.id.lly_event_photos){
    		// The detail screen opens only when at least one bitmap is non-null, so a row whose
    		// downloads all failed does nothing on tap.
    		if(event.imageBitmaps != null ){
    			boolean hasBits = false ;
    			for(Bitmap bitmap : event.imageBitmaps) {
    				if(bitmap != null) {
    					hasBits = true ;
    					break ;
    				}
    			}
    			if( hasBits){
    				Intent intent = new Intent( adapter.context , PictureDetailActivity.class);
    				Bundle bundle = new Bundle();
    				// photoPaths keeps the indexes of imageFiles, with null entries left null, and
    				// is left out of the bundle when there are no files; content is always added.
    				if(event.imageFiles != null && event.imageFiles.length > 0) {
	    				String[] photoPaths = new String[event.imageFiles.length] ;
	    				for(int i = 0 ; i < event.imageFiles.length ; i++) {
	    					if(event.imageFiles[i] != null) {
	    						photoPaths[i] = event.imageFiles[i] ;
	    					}
	    				}
	    				bundle.putStringArray("photoPaths" , photoPaths );
    				}
    				LogTag log = MyEventAdapter.logger;
    				String message = "content" + event.content;
    				bundle.putString("content", event.content);
    				
    				intent.putExtras( bundle );
    				adapter.context.startActivity( intent );
    			}
    		}
    	}else if(id == R.id.img_event_operate) {
    		// isShown is false when the panel or an ancestor is hidden, so a tap opens a hidden
    		// panel and closes a visible one.
    		if(operateLayout.isShown()) {
    			operateLayout.setVisibility(View.GONE) ;
    		}else {
    			operateLayout.setVisibility(View.VISIBLE) ;
    		}
    	}else if(id == R.id.txt_modify) {
    		operateLayout.setVisibility(View.GONE) ;
    		// The listeners are optional; when none is set, the tap only closes the panel.
    		if(adapter.editListener != null) {
    			adapter.editListener.onEdit(event) ;
    		}
    	}else if(id == R.id.txt_delete) {
    		operateLayout.setVisibility(View.GONE) ;
    		if(adapter.deleteListener != null){
    			adapter.deleteListener.onDelete(event);
    		}
    	}else if(id == R.id.txt_audit_status) {
    		// The dialog appears only when reserved2 holds text; with an empty or null note the
    		// tap does nothing.
    		if(event.reserved2 != null && !event.reserved2.equals("")) {
    			final Dialog dialog = new Dialog(adapter.context) ;
    			View dialogView = LayoutInflater.from(adapter.context).inflate( R.layout.text_item , null);
    			TextView intruductionView = (TextView)dialogView.findViewById(R.id.txt) ;
    			intruductionView.setText(event.reserved2) ;
    			dialog.setTitle("审核备注");
    			dialog.setContentView(dialogView);
    			dialog.show() ;
    		}
    	}
    }
}
