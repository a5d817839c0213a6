/*
 * Fetches the task URL into the target file on its own thread, appending through a FileAppender.
 * After every chunk it rewrites the state file with the downloaded and total counts so
 * DownloadRunnable can resume later. With Range support it requests only the missing bytes;
 * without it, it takes the whole body. The finished flag is shared: cancel sets it from outside,
 * the read loop checks it between chunks, and DownloadRunnable and ProgressHandler poll it to know
 * when to report.
 */
package wellevex;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class FileDownloader implements Runnable
{
  public boolean finished;
  private DownloadTask task;
  /**
   * DownloadRunnable sets downloaded and total from the state file before run starts; total stays
   * 0 without Range support.
   */
  long downloaded,total;
  private String url;
  String filePath;

  public FileDownloader(final String url,final String filePath,final DownloadTask task) 
  { 
    finished= false;
    this.url = url; 
    this.filePath = filePath;
    this.task = task;
  }

  @Override 
  public final void run() 
  {
    // When resuming and the saved count already reaches total (say 10000 of 10000), no request is
    // made and finished is set at once.
    if(!task.rangeSupported 
        || (total > 0 && downloaded < total))
    {
      FileAppender appender = new FileAppender(this);
      // Each pass sends one request; only a timeout after a response arrived or a null body leaves
      // finished false and causes another pass.
      while(!finished) 
      {           
        int status = 0;
        InputStream input =null;
        try
        {
          try 
          { 
            final HttpGet get = new HttpGet(url);
            final HttpClient client = new DefaultHttpClient();
            if(task.rangeSupported)
              get.addHeader("Range", "bytes="+downloaded+"-"+total);      
            final HttpResponse response= client.execute(get);
            status=response.getStatusLine().getStatusCode();
            switch(status) 
            {      
              case HttpStatus.SC_OK:
              case HttpStatus.SC_CREATED:
              case HttpStatus.SC_ACCEPTED:
              case HttpStatus.SC_NON_AUTHORITATIVE_INFORMATION:
              case HttpStatus.SC_NO_CONTENT:
              case HttpStatus.SC_RESET_CONTENT:
              case HttpStatus.SC_PARTIAL_CONTENT:
              case HttpStatus.SC_MULTI_STATUS:
                input = response.getEntity().getContent(); 
                break; 
              // Any other status, such as 404 or 416, ends the download with what is already on
              // disk.
              default:
                finished= true;
                break; 
            } 
            // A 200 answer holds the whole file (a retry without Range, or a server that ignores
            // Range): it replaces the bytes of the earlier attempt instead of following them.
            if(status == HttpStatus.SC_OK && downloaded > 0)
            {
              appender.output.getChannel().truncate(0);
              downloaded = 0;
            }
          }
          catch(final IOException exception)
          { 
            exception.printStackTrace(); 
            finished=true; 
          }

          if(finished)
            break;
          if(input == null)
            continue;

          final byte[] buffer = new byte[1024];
          int count; 
          do
          {
            count = input.read(buffer, 0, buffer.length);
            if(count != -1)
            {
              // The state file is rewritten after each chunk of up to 1024 bytes, so the saved
              // count follows the appended bytes; downloaded is written before total, matching the
              // read order in DownloadRunnable.
              downloaded += appender.write(buffer,count); 
              ObjectOutputStream  stateStream=null; 
              FileOutputStream bw= null;    
              try
              {
                bw= new FileOutputStream(task.statePath);
                stateStream = new ObjectOutputStream(bw);  
                stateStream.writeLong(task.downloader.downloaded);
                stateStream.writeLong(task.downloader.total);
                stateStream.flush();
              } 
              catch(final Exception ioException)
              {
                ioException.printStackTrace();
              }
              finally
              {
                if (bw != null) 
                  try 
                  { 
                    bw.close();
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
            }
          }
          // Reading stops at end of stream, on cancel, or once a ranged download has reached total
          // bytes.
          while(count >= 0 && !finished
              && !(task.rangeSupported && downloaded >= total));
          // Whatever ended the read loop, this request is treated as the last one.
          finished=true;
        }
        catch(final SocketTimeoutException iex)   
        { 
          // A timeout after a response was received leaves the loop running, so the request is retried
          if(status == 0) 
            finished = true; 
        } 
        catch(final IOException exception)
        { 
          // Other I/O and unexpected errors end the download without retry; the handler then
          // judges success from the byte counts.
          finished=true; 
        }
        catch(final Exception ex) 
        { 
          finished=true; 
        }
        finally
        {
          if (input != null) 
            try
            { 
              input.close();
            } 
            catch (final Exception e) 
            { 
            } 
        } 
      } 
      try 
      {  
        // The appender stays open across retries and is closed only here, after the loop.
        appender.output.close();
      } 
      catch (Exception e)
      {
      } 
    }
    else 
    {
      finished = true;
    }  
  } 

  public final long getDownloaded()
  {
    return downloaded;
  }

  public final long getTotal() 
  {
    return total;
  }

  public final boolean isFinished()
  {
    return finished;
  }

  public final void cancel()
  {
    // The read loop stops before the next chunk and no retry follows; the partial file and state
    // stay on disk.
    finished = true; 
  } 
}
