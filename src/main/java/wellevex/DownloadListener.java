/*
 * Receives the end result of a download from ProgressHandler: success or failure.
 */
package wellevex;

public interface DownloadListener
{
  void onComplete();

  void onError();
}
