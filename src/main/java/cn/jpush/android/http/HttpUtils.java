package cn.jpush.android.http;

import android.text.TextUtils;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public final class HttpUtils
{
  private static final String[] strings;
  public static boolean requesting;

  public static String fetchText(String paramString, int paramInt, long paramLong)
  {
    new StringBuilder(strings[10]).append(paramString).toString();

    long l;
    if ((paramLong < 200L) || (paramLong > 60000L))
      l = 2000L;
    else
      l = paramLong;
    HttpGet localHttpGet = new HttpGet(paramString);
    localHttpGet.addHeader(strings[12], strings[18]);
    int i = 0;
    while (true)
    {
      HttpResponse localHttpResponse = null;
      try
      {
        requesting = true;
        localHttpResponse = createHttpClient().execute(localHttpGet);
        if ((localHttpResponse != null) && (localHttpResponse.getStatusLine() != null))
        {
          int m = localHttpResponse.getStatusLine().getStatusCode();
          if ((m >= 200) && (m < 300))
          {
            String str = null;
            HttpEntity localHttpEntity = null;
            try
            {
              localHttpEntity = localHttpResponse.getEntity();
              str = EntityUtils.toString(localHttpEntity, strings[0]);
              if (str == null)
                str = strings[3];
            }
            catch (Exception localException1)
            {
              str = strings[3];
            }
            finally
            {
              if ((localHttpResponse != null) && (localHttpEntity != null))
              {
                try
                {
                  localHttpEntity.consumeContent();
                }
                catch (IOException localIOException1)
                {
                }
              }
            }
            return str;
          }
          if ((m >= 400) && (m < 500))
          {
            if (400 == m)
            {
              new StringBuilder(strings[15]).append(paramString).toString();
              return strings[4];
            }
            if (401 == m)
            {
              new StringBuilder(strings[9]).append(paramString).toString();
              return strings[3];
            }
            if (404 == m)
            {
              new StringBuilder(strings[8]).append(paramString).toString();
              return strings[3];
            }
            if (406 == m)
            {
              new StringBuilder(strings[17]).append(paramString).toString();
              return strings[3];
            }
            if (408 == m)
            {
              new StringBuilder(strings[13]).append(paramString).toString();
              return strings[3];
            }
            if (409 == m)
            {
              new StringBuilder(strings[11]).append(paramString).toString();
              return strings[3];
            }
            return null;
          }
          if ((m >= 500) && (m < 600))
          {
            new StringBuilder(strings[14]).append(m).append(strings[16]).append(paramString).toString();
            return strings[3];
          }
          new StringBuilder(strings[7]).append(m).append(strings[16]).append(paramString).toString();
          return strings[3];
        }
      }
      catch (Exception localException)
      {
      }
      i++;
      if (i >= 5)
      {
        localHttpGet.abort();
        return strings[6];
      }
      try
      {
        Thread.sleep(l);
      }
      catch (InterruptedException localInterruptedException)
      {
      }
    }
  }

  public static DefaultHttpClient createHttpClient()
  {
    BasicHttpParams localBasicHttpParams = new BasicHttpParams();
    HttpProtocolParams.setVersion(localBasicHttpParams, HttpVersion.HTTP_1_1);
    HttpProtocolParams.setContentCharset(localBasicHttpParams, strings[0]);
    HttpProtocolParams.setUserAgent(localBasicHttpParams, strings[1]);
    HttpConnectionParams.setTcpNoDelay(localBasicHttpParams, true);
    HttpConnectionParams.setConnectionTimeout(localBasicHttpParams, 30000);
    HttpConnectionParams.setSoTimeout(localBasicHttpParams, 30000);
    return new DefaultHttpClient(localBasicHttpParams);
  }

  public static synchronized void downloadFile(String paramString1, String paramString2, DownloadCallback paramCallback)
  {
    new StringBuilder(strings[2]).append(paramString1).toString();
    if (TextUtils.isEmpty(paramString1) || (paramString2 == null))
    {
      paramCallback.onResult(false, "");
      return;
    }
    String str = paramString1.trim();
    new Thread(new FileDownloader(str, paramString2, paramCallback)).start();
  }

  public static boolean isInvalidResult(String paramString)
  {
    return (TextUtils.isEmpty(paramString)) || (paramString.equals(strings[3])) || (paramString.equals(strings[4])) || (paramString.equals(strings[6])) || (paramString.equals(strings[5]));
  }

  public static byte[] fetchBytes(String paramString, int paramInt1, long paramLong, int paramInt2)
  {
    byte[] arrayOfByte = null;
    for (int i = 0; i < 4; i++)
    {
      arrayOfByte = requestBytes(paramString, 5, 5000L);
      if (arrayOfByte != null)
        break;
    }
    return arrayOfByte;
  }

  private static byte[] requestBytes(String paramString, int paramInt, long paramLong)
  {
    if ((paramInt <= 0) || (paramInt > 10))
      paramInt = 1;
    if ((paramLong < 200L) || (paramLong > 60000L))
      paramLong = 2000L;
    new StringBuilder(strings[21]).append(paramString).toString();
    byte[] arrayOfByte = null;
    HttpGet localHttpGet;
    try
    {
      localHttpGet = new HttpGet(paramString);
    }
    catch (Exception localException)
    {
      return arrayOfByte;
    }
    localHttpGet.addHeader(strings[12], strings[18]);
    int i = 0;
    while (true)
    {
      HttpResponse localHttpResponse = null;
      try
      {
        requesting = true;
        DefaultHttpClient localDefaultHttpClient = createHttpClient();
        localHttpResponse = localDefaultHttpClient.execute(localHttpGet);
      }
      catch (Exception localException1)
      {
      }
      if (localHttpResponse != null)
      {
        int j = localHttpResponse.getStatusLine().getStatusCode();
        if (200 == j)
        {
          HttpEntity localHttpEntity = null;
          try
          {
            localHttpEntity = localHttpResponse.getEntity();
            if (localHttpEntity == null)
            {
              arrayOfByte = null;
            }
            else
            {
              Header localHeader1 = localHttpResponse.getFirstHeader(strings[19]);
              String str = null;
              if (localHeader1 != null)
                str = localHeader1.getValue();
              int k;
              if (str != null)
                k = Integer.parseInt(str);
              else
                k = 0;
              arrayOfByte = EntityUtils.toByteArray(localHttpResponse.getEntity());
              if (k == 0)
                arrayOfByte = null;
              else if (arrayOfByte.length < k)
                arrayOfByte = null;
            }
          }
          catch (Exception localException2)
          {
            arrayOfByte = null;
          }
          finally
          {
            if (localHttpEntity != null)
            {
              try
              {
                localHttpEntity.consumeContent();
              }
              catch (IOException localIOException1)
              {
              }
            }
          }
          break;
        }
        if (400 == j)
        {
          new StringBuilder(strings[20]).append(paramString).toString();
          arrayOfByte = null;
        }
        else if (404 == j)
        {
          new StringBuilder(strings[8]).append(paramString).toString();
          arrayOfByte = null;
        }
        else
        {
          new StringBuilder(strings[7]).append(j).append(strings[16]).append(paramString).toString();
          arrayOfByte = null;
        }
        break;
      }
      i++;
      if (i >= paramInt)
      {
        localHttpGet.abort();
        arrayOfByte = null;
        break;
      }
      try
      {
        Thread.sleep(i * paramLong);
      }
      catch (InterruptedException localInterruptedException)
      {
      }
    }
    return arrayOfByte;
  }

  // XOR-decodes an obfuscated string with a five-step repeating key
  private static String decode(String paramString)
  {
    char[] arrayOfChar = paramString.toCharArray();
    int j = 0;
    do
    {
      int i2;
      switch (j % 5)
      {
      case 0:
        i2 = 80;
        break;
      case 1:
        i2 = 17;
        break;
      case 2:
        i2 = 104;
        break;
      case 3:
        i2 = 79;
        break;
      default:
        i2 = 64;
        break;
      }
      arrayOfChar[j] = ((char)(arrayOfChar[j] ^ i2));
      j++;
    }
    while (j < arrayOfChar.length);
    return new String(arrayOfChar).intern();
  }

  static
  {
    String[] arrayOfEncoded = {
      "", "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "", ""
    };
    String[] arrayOfString = new String[22];
    for (int i = 0; i < arrayOfEncoded.length; i++)
      arrayOfString[i] = decode(arrayOfEncoded[i]);
    strings = arrayOfString;
    requesting = false;
  }
}
