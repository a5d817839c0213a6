/*
 * Background thread that loads each image URL of the activity's EventInfoItem with
 * HttpUtil.loadBitmap, using the activity's image width, height and image directory. It then
 * stores the file paths and bitmaps back on the item, sends 0x54 so the handler shows the event,
 * and marks the item as downloaded.
 */
package wellevex;

import android.graphics.Bitmap;

import com.brinerel.wellevex.business.push.ui.PushEventDetailActivity;

public final class EventImageLoadThread extends Thread {
	
	final PushEventDetailActivity activity;
	
	public EventImageLoadThread(final PushEventDetailActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public final void run() {
    	if(PushEventDetailActivity.getEventInfoItem(activity) != null) {
    		String[] url = PushEventDetailActivity.getEventInfoItem(activity).imageUrls;
    		if(url != null && url.length > 0) {
	    		// Both arrays match the URL array's length, so index i lines up with URL i; a
	    		// failed image leaves its bitmap slot null.
	    		String[] fileArray = new String[url.length];
	    		Bitmap[] bitmapArray = new Bitmap[url.length];
	    		for(int i = 0; i < PushEventDetailActivity.getEventInfoItem(activity).imageUrls.length; i++) {
			    	// The event's id plus the index makes up the name, e.g. id 1001 and index 2 give
			    	// "eventImage1001_2", so no two images share a file.
			    	fileArray[i] = PushEventDetailActivity.getImageDir(activity) + "/eventImage" + PushEventDetailActivity.getEventInfoItem(activity).id + "_" + Integer.toString(i);
		    		Bitmap cachedBitmap = HttpUtil.loadBitmap(url[i], fileArray[i], PushEventDetailActivity.getImageWidth(activity), PushEventDetailActivity.getImageHeight(activity));
		    		if(cachedBitmap != null)
		    		{
		    			bitmapArray[i] = cachedBitmap;
		    		}
		    		else
		    		{
		    			// One 0x53 is sent per failed image, so three failures send three
		    			// messages.
		    			PushEventDetailActivity.getHandler(activity).sendEmptyMessage(0x53);
		    		}
	    		}
	    		PushEventDetailActivity.getEventInfoItem(activity).imageFiles = fileArray;
	    		PushEventDetailActivity.getEventInfoItem(activity).imageBitmaps = bitmapArray;
	    		PushEventDetailActivity.getHandler(activity).sendEmptyMessage(0x54);
    		}
    		// Set whenever the item exists, even with no URLs, in which case no 0x54 is sent from
    		// here.
    		PushEventDetailActivity.getEventInfoItem(activity).imageDownloaded = true;
    	}
    }
}
