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

  FileDownloader(String paramString1, String paramString2, DownloadCallback paramCallback)
  {
    this.url = paramString1;
    this.directory = paramString2;
    this.callback = paramCallback;
  }

  private boolean isInsideDirectory(File paramFile) throws IOException
  {
    String str = new File(this.directory).getCanonicalPath();
    if (!str.endsWith(File.separator))
      str = str + File.separator;
    return paramFile.getCanonicalPath().startsWith(str);
  }

  public final void run()
  {
    DefaultHttpClient localDefaultHttpClient = HttpUtils.createHttpClient();
    HttpGet localHttpGet = new HttpGet(this.url);
    FileOutputStream localFileOutputStream = null;
    BufferedInputStream localBufferedInputStream = null;
    InputStream localInputStream = null;
    try
    {
      HttpResponse localHttpResponse = localDefaultHttpClient.execute(localHttpGet);
      if (localHttpResponse.getStatusLine().getStatusCode() == 200)
      {
        long l1 = localHttpResponse.getEntity().getContentLength();
        int i = this.url.lastIndexOf("/");
        String str = this.url.substring(i + 1);
        File localFile = new File(this.directory, str);
        if (!isInsideDirectory(localFile))
        {
          this.callback.onResult(false, "");
          return;
        }
        if (localFile.exists())
        {
          long l2 = localFile.length();
          if ((l2 == l1) && (l1 != 0L))
          {
            this.callback.onResult(true, localFile.getAbsolutePath());
            return;
          }
          localFile.delete();
          localFile.createNewFile();
        }
        else
        {
          File localFile2 = new File(this.directory);
          if (!localFile2.exists())
            localFile2.mkdirs();
          localFile.createNewFile();
        }
        localInputStream = localHttpResponse.getEntity().getContent();
        localBufferedInputStream = new BufferedInputStream(localInputStream);
        localFileOutputStream = new FileOutputStream(localFile);
        byte[] arrayOfByte = new byte[1024];
        int j;
        while ((j = localBufferedInputStream.read(arrayOfByte)) != -1)
        {
          localFileOutputStream.write(arrayOfByte, 0, j);
        }
        localFileOutputStream.flush();
        this.callback.onResult(true, localFile.getAbsolutePath());
        return;
      }
      this.callback.onResult(false, "");
    }
    catch (Exception localException)
    {
      this.callback.onResult(false, "");
    }
    finally
    {
      if (localFileOutputStream != null)
      {
        try
        {
          localFileOutputStream.close();
        }
        catch (IOException localIOException1)
        {
        }
      }
      if (localBufferedInputStream != null)
      {
        try
        {
          localBufferedInputStream.close();
        }
        catch (IOException localIOException2)
        {
        }
      }
      if (localInputStream != null)
      {
        try
        {
          localInputStream.close();
        }
        catch (IOException localIOException3)
        {
        }
      }
    }
  }
}
