/*
 * Downloads, on a background thread, the images of each list item not yet marked done, saves each
 * file under the activity's cache directory and keeps the decoded bitmaps on the item. Message 74
 * follows each item that had image URLs, so the list can redraw.
 */
package wellevex;

import android.graphics.Bitmap;

import com.brinerel.wellevex.business.myevent.ui.MyEventsActivity;

import java.util.ArrayList;
import java.util.List;

/** 
 * @ClassName     : EventPhotoLoadThread  
 * @category 事件文件下载线程
 */
public final class EventPhotoLoadThread extends Thread { 
	final MyEventsActivity activity;

	public EventPhotoLoadThread(MyEventsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 遍历列表,通过当前事件中的图像地址加载图像到本地并加载到内存中
		for (int i = 0; i < MyEventsActivity.getAdapterHelper(activity).items.size(); i++) {
			EventInfoItem event = (EventInfoItem)MyEventsActivity.getAdapterHelper(activity).items.get(i);
			// 尚未处理过的事件才加载图像
			if (!event.imageDownloaded) {
				
				// 加载图像文件
				if (event.imageUrls != null && event.imageUrls.length > 0) {
					// imageFiles gets one path per URL, but imageBitmaps keeps only the successful
					// downloads, so the two arrays can differ in length.
					String[] eventImageFiles = new String[event.imageUrls.length];
					List eventImageBitmaps = new ArrayList<Bitmap>();
					for (int j = 0; j < event.imageUrls.length; j++) {
						String[] strs = event.imageUrls[j].split("/");
						// The cached name is the last path segment of the URL, so for img/2/a.jpg
						// the file is the cache directory plus /eventImagea.jpg.
						String localFileName = strs[strs.length-1];
						eventImageFiles[j] = MyEventsActivity.getCacheDir(activity) + "/eventImage" + localFileName;
						Bitmap bitmap = HttpUtil.loadBitmap(event.imageUrls[j], 
							eventImageFiles[j], MyEventsActivity.getImageWidth(activity), MyEventsActivity.getImageHeight(activity));
						if (null != bitmap) {
							eventImageBitmaps.add(bitmap);
						} else {
							// A failed download posts 73 and the loop goes on to the next URL of
							// the same event.
							MyEventsActivity.getHandler(activity).sendEmptyMessage(73);
						} 
					}
					event.imageFiles = eventImageFiles;
					event.imageBitmaps = new Bitmap[eventImageBitmaps.size()];
					eventImageBitmaps.toArray(event.imageBitmaps);
					MyEventsActivity.getHandler(activity).sendEmptyMessage(74);
				}
				// 处理完成后置为true
				event.imageDownloaded = true;
			}
		}
	}
	
}
