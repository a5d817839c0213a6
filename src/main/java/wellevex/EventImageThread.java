/*
 * Background pass over EventActivity's event cache that downloads the images of each unhandled
 * item with HttpUtil.loadBitmap, saves them under the activity's event type folder and records the
 * paths and bitmaps on the item. It sends 73 for each failed image and 74 after each item, so the
 * list redraws as images arrive.
 */
package wellevex;

import android.graphics.Bitmap;

import com.brinerel.wellevex.business.event.ui.EventActivity;

public final class EventImageThread extends Thread {
    final EventActivity activity;

    public EventImageThread(EventActivity eventActivity) {
        this.activity = eventActivity;
    }

    @Override
    public final void run() {
        // Download the images of every item not yet handled and keep them as files and bitmaps
        for (int i = 0; i < EventActivity.getEventCache(this.activity).items.size(); i++) {
            EventInfoItem eventInfoItemPo = (EventInfoItem) EventActivity.getEventCache(this.activity).items.get(i);
            if (!eventInfoItemPo.imageDownloaded) {
                String[] urls = eventInfoItemPo.imageUrls;
                if (urls != null && urls.length > 0) {
                    String[] files = new String[urls.length];
                    Bitmap[] bitmaps = new Bitmap[urls.length];
                    for (int j = 0; j < eventInfoItemPo.imageUrls.length; j++) {
                        // The event's id plus index j makes up the file name, e.g. id 1001 and 1 give
                        // "eventImage1001_1", so no two images share a file.
                        files[j] = String.valueOf(EventActivity.getEventTypeKey(this.activity)) + "/eventImage" + eventInfoItemPo.id + "_" + Integer.toString(j);
                        Bitmap loadBitmap = HttpUtil.loadBitmap(urls[j],
                                files[j],
                                EventActivity.getScreenWidth(this.activity),
                                EventActivity.getScreenHeight(this.activity));
                        if (loadBitmap != null) {
                            // Bitmaps are kept at their URL's index, so a failed download leaves a
                            // null at that position and imageBitmaps stays the same length as
                            // imageFiles.
                            bitmaps[j] = loadBitmap;
                        } else {
                            EventActivity.getHandler(this.activity).sendEmptyMessage(73);
                        }
                    }
                    eventInfoItemPo.imageFiles = files;
                    eventInfoItemPo.imageBitmaps = bitmaps;
                    EventActivity.getHandler(this.activity).sendEmptyMessage(74);
                }
                // This is set even for items without URLs or with failed downloads, so no item is
                // retried.
                eventInfoItemPo.imageDownloaded = true;
            }
        }
    }
}
