/*
 * Holds the settings of one download (URL, target file, state file, listener, and whether to
 * resume by Range) and the FileDownloader that runs it. getContentLength sends a plain GET and
 * reads the length the server declares, which DownloadRunnable compares with the saved state.
 */
package wellevex;

import javax.net.ssl.SSLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class DownloadTask
{
  public FileDownloader downloader;
  public String filePath,statePath,url;
  public DownloadListener listener;
  public boolean rangeSupported;
  
  public DownloadTask()
  {
    rangeSupported=false;
  }
  
  long getContentLength()
  {
    long result=-1;
    try 
    {
        // A non-200 answer makes fetchEntity return null, and the resulting exception is caught so
        // the result stays -1; an entity without a declared length also gives a negative value.
        result = fetchEntity(url).getContentLength(); 
    } 
    catch (Exception e)
    {
        e.printStackTrace(); 
    }  
    return result;
  }
  
  private static HttpEntity fetchEntity(final String url) 
  { 
    try 
    {
      final HttpGet get = new HttpGet(url);
      final HttpResponse response = new DefaultHttpClient().execute(get);
      
      final int respCode = response.getStatusLine().getStatusCode();
      // Only exactly 200 counts; any other code, including 206, is logged and turned into a null
      // entity.
      if(respCode != 200)
        throw new Exception("net work exception,ErrorCode :"+respCode);
      return response.getEntity();
    }
    catch(final SSLException sslex)
    {
      sslex.printStackTrace();
    }
    catch (Exception ex) 
    {
      ex.printStackTrace();  
    }     
    return null;
  }  
}
