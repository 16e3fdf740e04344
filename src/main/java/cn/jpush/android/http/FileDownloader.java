/*
 * Downloads one URL into a directory on a worker thread and reports the outcome through the
 * callback. run sends a GET using a client from HttpUtils and names the local file after the text
 * following the URL's last slash. It rejects any name whose canonical path falls outside the
 * directory. If a file already on disk has the same nonzero length as the response, it is reported
 * as done without reading the body; otherwise the file is recreated and the body is streamed into
 * it.
 */
package cn.jpush.android.http;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class FileDownloader implements Runnable
{
  final String url;
  final String directory;
  final DownloadCallback callback;

  FileDownloader(String url, String directory, DownloadCallback callback)
  {
    this.url = url;
    this.directory = directory;
    this.callback = callback;
  }

  /**
   * Compares canonical paths so that ".." segments and symbolic links are resolved before the
   * prefix test. The trailing separator stops a sibling such as /data/dl2 from passing as inside
   * /data/dl. If either path cannot be canonicalised, the IOException reaches run's catch and
   * becomes a failure result.
   */
  private boolean isInsideDirectory(File file) throws IOException
  {
    String directoryPath = new File(this.directory).getCanonicalPath();
    if (!directoryPath.endsWith(File.separator))
      directoryPath = directoryPath + File.separator;
    return file.getCanonicalPath().startsWith(directoryPath);
  }

  public final void run()
  {
    DefaultHttpClient client = HttpUtils.createHttpClient();
    HttpGet request = new HttpGet(this.url);
    FileOutputStream output = null;
    BufferedInputStream bufferedInput = null;
    InputStream input = null;
    try
    {
      HttpResponse response = client.execute(request);
      if (response.getStatusLine().getStatusCode() == 200)
      {
        long contentLength = response.getEntity().getContentLength();
        int slash = this.url.lastIndexOf("/");
        String fileName = this.url.substring(slash + 1);
        File file = new File(this.directory, fileName);
        if (!isInsideDirectory(file))
        {
          this.callback.onResult(false, "");
          return;
        }
        if (file.exists())
        {
          long existingLength = file.length();
          // An existing file is reused only when its size equals the reported length and that
          // length is nonzero. An unknown length of -1 never matches a file size, so such a file
          // is always downloaded again.
          if ((existingLength == contentLength) && (contentLength != 0L))
          {
            this.callback.onResult(true, file.getAbsolutePath());
            return;
          }
          file.delete();
          file.createNewFile();
        }
        else
        {
          // On a first download the directory may not exist yet, and createNewFile throws if the
          // parent is missing, so mkdirs runs first.
          File directoryFile = new File(this.directory);
          if (!directoryFile.exists())
            directoryFile.mkdirs();
          file.createNewFile();
        }
        input = response.getEntity().getContent();
        bufferedInput = new BufferedInputStream(input);
        output = new FileOutputStream(file);
        // Copies the body in 1 KB chunks until read returns -1 at end of stream; the finally block
        // closes all three streams on every exit path.
        byte[] buffer = new byte[1024];
        int count;
        while ((count = bufferedInput.read(buffer)) != -1)
        {
          output.write(buffer, 0, count);
        }
        output.flush();
        this.callback.onResult(true, file.getAbsolutePath());
        return;
      }
      // Any status other than 200 is a failure, including other 2xx codes.
      this.callback.onResult(false, "");
    }
    catch (Exception e)
    {
      this.callback.onResult(false, "");
    }
    finally
    {
      // Close errors are swallowed so that one failing close does not skip the remaining ones.
      if (output != null)
      {
        try
        {
          output.close();
        }
        catch (IOException e)
        {
        }
      }
      if (bufferedInput != null)
      {
        try
        {
          bufferedInput.close();
        }
        catch (IOException e)
        {
        }
      }
      if (input != null)
      {
        try
        {
          input.close();
        }
        catch (IOException e)
        {
        }
      }
    }
  }
}
