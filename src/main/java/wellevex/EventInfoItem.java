/*
 * Holds one event as the list and image threads use it: the server's text fields, the image URLs,
 * the files and bitmaps that the image threads fill in, and imageDownloaded, which marks that a
 * download pass has run.
 */
package wellevex;

import android.graphics.Bitmap;

import java.util.Arrays;

public final class EventInfoItem {
    public Bitmap[] imageBitmaps;
    public String[] imageFiles;
    public boolean imageDownloaded = false;
    public String[] imageUrls;
    public String address;
    public String content;
    public String eventType;
    public String id;
    public String issueAuthor;
    public String issueTime;
    public String reserved1;
    public String reserved2;

    @Override
    public final String toString() {
        return "EventInfoItemPo [id=" + this.id + ", eventType=" + this.eventType + ", address=" + this.address + ", content=" + this.content
                + ", issueTime=" + this.issueTime + ", issueAuthor=" + this.issueAuthor + ", imageUrls=" + Arrays.toString(this.imageUrls) + ", imageFiles="
                + Arrays.toString(this.imageFiles) + ", isDownImg=" + this.imageDownloaded + "]";
    }
}
