/*
 * Turns DownloadRunnable's periodic messages into listener callbacks on the handler's looper
 * thread. Each message recomputes a percentage from the shared downloader, but nothing is reported
 * until it is finished. Then exactly 100 reports onComplete once, above 100 deletes both files and
 * reports onError, and anything lower reports onError unless completion was already reported.
 */
package wellevex;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.lang.ref.WeakReference;

public final class ProgressHandler extends Handler
{ 
  /**
   * Held weakly so pending messages do not keep the task reachable.
   */
  WeakReference taskRef;
  boolean completeReported = false;

  public ProgressHandler(final Looper looper,
      final DownloadTask task)
  {
    super(looper);
    taskRef = new WeakReference(task);
  } 

  @Override 
  public final void handleMessage(Message msg)
  { 
    if(((DownloadTask) taskRef.get()).listener != null) 
    {  
      // 50 stands for downloads without Range support, whose total is 0, until finishing sets 100.
      float part = 50;
      try 
      {
        // Integer arithmetic: 5120 of 10240 bytes gives 50, and 10500 of 10000 gives 105, the
        // oversize case handled below.
        if(((DownloadTask) taskRef.get()).rangeSupported)
          part = 100L
          * ((DownloadTask)taskRef.get()).downloader.getDownloaded()
          / ((DownloadTask)taskRef.get()).downloader.getTotal();
        else if(((DownloadTask)taskRef.get()).downloader.isFinished())
          part = 100;
        if(((DownloadTask)taskRef.get()).downloader.isFinished()) 
        {      
          // completeReported ensures onComplete fires once even though several messages arrive after
          // finishing.
          if (part == 100 && !completeReported) 
          {
            ((DownloadTask) taskRef.get())
            .listener.onComplete(); 
            completeReported = true;     
          } 
          else if(part > 100)
          {         
            final File file = new File(((DownloadTask) taskRef.get()).filePath);
            if(file.exists())
              file.delete();
            final File stateFile  = new File(((DownloadTask) taskRef.get()).statePath);
            if(stateFile.exists())
              stateFile.delete();
            ((DownloadTask) taskRef.get())
            .listener.onError();
          }         
          else 
          {
            if(!completeReported) 
              ((DownloadTask) taskRef.get()).listener
            .onError();
          }
        } 
      } 
      catch (final Exception e) 
      {
        ((DownloadTask)taskRef.get()).listener.onError(); 
      }
    }
  }
}
