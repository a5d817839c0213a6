/*
 * Background pass over the items of the fragment's request helper. For each unhandled item it
 * downloads the images with HttpUtil.loadBitmap into files under the fragment's tag folder and
 * stores the file paths and bitmaps on the item. It posts code 73 for each failed image and 74
 * after each item so the list redraws. Each item is marked imageDownloaded after its pass, so it
 * is tried only once even when its downloads fail or it has no URLs.
 */
package wellevex;

import android.graphics.Bitmap;

import com.brinerel.wellevex.business.event.ui.EventFragment;

import java.util.ArrayList;
import java.util.List;

public final class EventFragmentImageThread extends Thread {
    final EventFragment fragment;

    public EventFragmentImageThread(EventFragment eventFragment) {
        this.fragment = eventFragment;
    }

    @Override
    public final void run() {
        // Download the images of every item not yet handled, named after the last part of their URL
        for (int i = 0; i < EventFragment.getRequestHelper(this.fragment).items.size(); i++) {
            EventInfoItem eventInfoItemPo = (EventInfoItem) EventFragment.getRequestHelper(this.fragment).items.get(i);
            if (!eventInfoItemPo.imageDownloaded) {
                String[] urls = eventInfoItemPo.imageUrls;
                if (urls != null && urls.length > 0) {
                    String[] files = new String[urls.length];
                    List loaded = new ArrayList();
                    for (int j = 0; j < eventInfoItemPo.imageUrls.length; j++) {
                        String[] split = urls[j].split("/");
                        // The last "/" segment becomes the file name, e.g. "a/b/c.png" gives
                        // "c.png" and the path <tag>/eventImage/c.png.
                        String fileName = split[split.length - 1];
                        files[j] = String.valueOf(EventFragment.getTag(this.fragment)) + "/eventImage" + "/" + fileName;
                        Bitmap loadBitmap = HttpUtil.loadBitmap(urls[j],
                                files[j],
                                EventFragment.getScreenWidth(this.fragment),
                                EventFragment.getScreenHeight(this.fragment));
                        if (loadBitmap != null) {
                            // Only successful bitmaps are kept, so after a failure imageBitmaps is
                            // shorter than imageFiles and its indices no longer match the URLs;
                            // EventImageThread keeps a null at the failed position instead.
                            loaded.add(loadBitmap);
                        } else {
                            EventFragment.getHandler(this.fragment).sendEmptyMessage(73);
                        }
                    }
                    eventInfoItemPo.imageFiles = files;
                    Bitmap[] bitmaps = new Bitmap[loaded.size()];
                    loaded.toArray(bitmaps);
                    eventInfoItemPo.imageBitmaps = bitmaps;
                    EventFragment.getHandler(this.fragment).sendEmptyMessage(74);
                    EventFragment.getLogger();
                    new StringBuilder("url>>>>>>:").append(urls.toString()).toString();
                }
                eventInfoItemPo.imageDownloaded = true;
            }
        }
    }
}
