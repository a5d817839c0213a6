/*
 * Appends downloaded chunks to the downloader's target file, after whatever an earlier attempt
 * left on disk. FileDownloader adds write's return value to its count and may truncate the file
 * through output.
 */
package wellevex;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class FileAppender
{ 
  final FileDownloader downloader;
  FileOutputStream output; 

  public FileAppender(final FileDownloader downloader)
  { 
    this.downloader=downloader;
    try
    {
      output = new FileOutputStream(
          this.downloader.filePath, true);
    }
    catch (final FileNotFoundException e)
    {
      e.printStackTrace();
    } 
  }

  public final synchronized int write(final byte[]buffer, int len) throws IOException
  { 
    output.write(buffer, 0, len); 
    return len;
  } 
}
