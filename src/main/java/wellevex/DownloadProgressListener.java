/*
 * Receives download state and percent updates. OfflineMapDownloadDialog implements it to redraw
 * its progress.
 */
package wellevex;

public interface DownloadProgressListener {
    public abstract void updateProgress (int state, int progress);
}
