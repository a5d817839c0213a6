/*
 * Prepares and supervises one download on a worker thread. It creates the task's FileDownloader,
 * then restores or discards saved progress. It starts the downloader on its own thread and pings
 * the ProgressHandler every 1.5 seconds until the downloader reports finished. The handler reads
 * the shared downloader counters on each message and decides when to call the listener.
 */
package wellevex;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

public final class DownloadRunnable implements Runnable
{
  final ProgressHandler handler;
  final DownloadTask task;
  
  public DownloadRunnable(final DownloadTask task,
      final ProgressHandler handler) 
  { 
    this.task = task;
    this.handler = handler;
  } 
  @Override 
  public final void run() 
  {
    long contentLength = -1;	
    task.downloader = new FileDownloader(task.url,
      task.filePath,task);

    if(task.rangeSupported)
    {
      contentLength = task.getContentLength();
      // A length of zero or less, including the -1 from a failed request, ends here after one
      // message; the handler then finds a total of 0, its division throws and the listener gets
      // onError.
      if(contentLength <= 0) 
      {
        this.handler.sendEmptyMessage(0);
        return;
      }
    }
    else
    {
      // Without Range support nothing is resumed, so the old file and state file are removed and
      // the download starts from byte 0.
      final File file = new File(task.filePath);
      if(file.exists())
        file.delete();
      final File stateFile  = new File(task.statePath);
      if(stateFile.exists())
        stateFile.delete();
    }

    if(task.rangeSupported)
    {
      ObjectInputStream  stateStream=null;
      FileInputStream br=null;    
      try
      {
        // The state file holds two longs, downloaded then total, in the order FileDownloader
        // writes them; if it is missing the read fails and both stay 0, which forces the reset
        // below.
        br= new FileInputStream(task.statePath);
        stateStream = new ObjectInputStream(br);
        task.downloader.downloaded = stateStream.readLong();
        task.downloader.total = stateStream.readLong();
      } 
      catch(final Exception ioException)
      {
        ioException.printStackTrace();
      }
      finally
      {
        if (br != null) 
          try 
          { 
            br.close();
          } 
          catch (final Exception e)
          {
          } 
        if (stateStream != null) 
          try 
          {
            stateStream.close(); 
          } 
          catch (final Exception e) 
          { 
          }
      }              
      // Saved state does not match the current remote size: start over
      if(task.downloader.total != contentLength) 
      {
        final File file = new File(task.filePath);
        if(file.exists())
          file.delete();
        final File stateFile  = new File(task.statePath);
        if(stateFile.exists())
          stateFile.delete();
        // Resetting the counters makes FileDownloader request from byte 0 up to the new length.
        task.downloader.downloaded = 0;
        task.downloader.total = contentLength; 
      } 
    }
    
    new Thread(task.downloader).start();
    // Clearing the flag lets this run report onComplete even if the same handler completed an
    // earlier download.
    handler.completeReported = false;
    while(!task.downloader.finished)
    {
      try 
      { 
        Thread.sleep(1500); 
      } 
      catch (final InterruptedException e)
      { 
        e.printStackTrace(); 
      } 
      handler.sendEmptyMessage(0);
    }  
    // A final message after the loop ensures the handler sees the finished state at least once,
    // which is when it reports the result.
    handler.sendEmptyMessage(0);
  }
}
