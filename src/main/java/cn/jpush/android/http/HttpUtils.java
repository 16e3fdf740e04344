/*
 * Static HTTP helpers built on Apache HttpClient. createHttpClient builds a new client for every
 * attempt, with HTTP/1.1, the charset and user agent from the strings table, no Nagle delay, and
 * 30-second connect and read timeouts. fetchText and requestBytes send one prepared GET
 * repeatedly: fetchText returns a body, null, or a marker string from the table that
 * isInvalidResult recognises, while requestBytes returns bytes or null. downloadFile hands the
 * work to FileDownloader on a new thread. Every method indexes the table, which the static
 * initializer fills when the class loads.
 */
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
  /**
   * Methods index this table at fixed positions: the charset and user agent, a request header name
   * and value, the name of the header read as the body length, and the marker results.
   */
  private static final String[] strings;
  /**
   * Each request attempt sets this to true; nothing shown resets it except the static initializer,
   * which sets it to false.
   */
  public static boolean requesting;

  /**
   * A 2xx status returns the body text. A 4xx status returns a status-specific result, and any
   * other status returns strings[3] at once. Another attempt follows only when execute throws or
   * the response or its status line is missing. The fifth such failure aborts the request and
   * returns strings[6].
   */
  public static String fetchText(String url, int retries, long interval)
  {
    long delay;
    // An interval outside 200 ms to 60 s falls back to 2000 ms; for example, 100 gives a 2-second
    // pause between attempts.
    if ((interval < 200L) || (interval > 60000L))
      delay = 2000L;
    else
      delay = interval;
    HttpGet request = new HttpGet(url);
    request.addHeader(strings[12], strings[18]);
    int attempts = 0;
    while (true)
    {
      HttpResponse response = null;
      try
      {
        requesting = true;
        response = createHttpClient().execute(request);
        if ((response != null) && (response.getStatusLine() != null))
        {
          int statusCode = response.getStatusLine().getStatusCode();
          if ((statusCode >= 200) && (statusCode < 300))
          {
            String text = null;
            HttpEntity entity = null;
            try
            {
              entity = response.getEntity();
              // Decodes with the charset in strings[0]. Null text or a decoding exception yields
              // strings[3], and the finally block consumes the entity either way.
              text = EntityUtils.toString(entity, strings[0]);
              if (text == null)
                text = strings[3];
            }
            catch (Exception e)
            {
              text = strings[3];
            }
            finally
            {
              if ((response != null) && (entity != null))
              {
                try
                {
                  entity.consumeContent();
                }
                catch (IOException e)
                {
                }
              }
            }
            return text;
          }
          // Within 4xx, status 400 maps to strings[4], and 401, 404, 406, 408 and 409 map to
          // strings[3]. Any other 4xx, such as 403, returns null without retrying.
          if ((statusCode >= 400) && (statusCode < 500))
          {
            if (400 == statusCode)
            {
              return strings[4];
            }
            if ((401 == statusCode) || (404 == statusCode) || (406 == statusCode) || (408 == statusCode) || (409 == statusCode))
            {
              return strings[3];
            }
            return null;
          }
          return strings[3];
        }
      }
      catch (Exception e)
      {
      }
      // Counting starts at 1, so the fifth failure returns before sleeping, which means four
      // sleeps happen in total.
      attempts++;
      if (attempts >= 5)
      {
        request.abort();
        return strings[6];
      }
      try
      {
        Thread.sleep(delay);
      }
      catch (InterruptedException e)
      {
      }
    }
  }

  public static DefaultHttpClient createHttpClient()
  {
    BasicHttpParams params = new BasicHttpParams();
    HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
    HttpProtocolParams.setContentCharset(params, strings[0]);
    HttpProtocolParams.setUserAgent(params, strings[1]);
    HttpConnectionParams.setTcpNoDelay(params, true);
    HttpConnectionParams.setConnectionTimeout(params, 30000);
    HttpConnectionParams.setSoTimeout(params, 30000);
    return new DefaultHttpClient(params);
  }

  /**
   * Only the argument check and thread start run under the class lock. The download runs on the
   * new thread, so the method returns at once and success arrives on that thread. An empty URL or
   * null directory is reported synchronously on the caller's thread.
   */
  public static synchronized void downloadFile(String url, String directory, DownloadCallback callback)
  {
    if (TextUtils.isEmpty(url) || (directory == null))
    {
      callback.onResult(false, "");
      return;
    }
    // Trimming keeps surrounding whitespace out of both the request and the file name that
    // FileDownloader takes from the last slash.
    String trimmedUrl = url.trim();
    new Thread(new FileDownloader(trimmedUrl, directory, callback)).start();
  }

  /**
   * True for null, for empty text, or for any of four marker strings. A fetched body whose text
   * equals a marker is treated as invalid too.
   */
  public static boolean isInvalidResult(String result)
  {
    return (TextUtils.isEmpty(result)) || (result.equals(strings[3])) || (result.equals(strings[4])) || (result.equals(strings[6])) || (result.equals(strings[5]));
  }

  /**
   * Runs up to four rounds of requestBytes, each with 5 attempts and a base wait of 5000 ms, and
   * stops at the first non-null result; if every round fails, the result is null.
   */
  public static byte[] fetchBytes(String url, int retries, long interval, int paramInt2)
  {
    byte[] bytes = null;
    for (int i = 0; i < 4; i++)
    {
      bytes = requestBytes(url, 5, 5000L);
      if (bytes != null)
        break;
    }
    return bytes;
  }

  private static byte[] requestBytes(String url, int retries, long interval)
  {
    // A retry count outside 1 to 10 becomes 1, so 0 or 11 means a single attempt; an interval
    // outside 200 ms to 60 s becomes 2000 ms.
    if ((retries <= 0) || (retries > 10))
      retries = 1;
    if ((interval < 200L) || (interval > 60000L))
      interval = 2000L;
    byte[] bytes = null;
    HttpGet request;
    try
    {
      // If the URL cannot be parsed, the HttpGet constructor throws, and null is returned without
      // sending anything.
      request = new HttpGet(url);
    }
    catch (Exception e)
    {
      return bytes;
    }
    request.addHeader(strings[12], strings[18]);
    int attempts = 0;
    while (true)
    {
      HttpResponse response = null;
      try
      {
        requesting = true;
        DefaultHttpClient client = createHttpClient();
        response = client.execute(request);
      }
      catch (Exception e)
      {
      }
      // Any response ends the loop after this attempt; only an exception, which leaves response
      // null, leads to a retry.
      if (response != null)
      {
        int statusCode = response.getStatusLine().getStatusCode();
        if (200 == statusCode)
        {
          HttpEntity entity = null;
          try
          {
            entity = response.getEntity();
            if (entity == null)
            {
              bytes = null;
            }
            else
            {
              // The body is kept only when this header gives a nonzero length that the bytes read
              // reach. A missing header counts as 0 and yields null, and a non-numeric value
              // throws and yields null.
              Header lengthHeader = response.getFirstHeader(strings[19]);
              String lengthText = null;
              if (lengthHeader != null)
                lengthText = lengthHeader.getValue();
              int length;
              if (lengthText != null)
                length = Integer.parseInt(lengthText);
              else
                length = 0;
              bytes = EntityUtils.toByteArray(response.getEntity());
              if (length == 0)
                bytes = null;
              else if (bytes.length < length)
                bytes = null;
            }
          }
          catch (Exception e)
          {
            bytes = null;
          }
          finally
          {
            if (entity != null)
            {
              try
              {
                entity.consumeContent();
              }
              catch (IOException e)
              {
              }
            }
          }
          break;
        }
        bytes = null;
        break;
      }
      // The wait grows linearly: with interval 5000 the sleeps are 5, 10, 15 and 20 seconds before
      // the fifth failure ends the loop.
      attempts++;
      if (attempts >= retries)
      {
        request.abort();
        bytes = null;
        break;
      }
      try
      {
        Thread.sleep(attempts * interval);
      }
      catch (InterruptedException e)
      {
      }
    }
    return bytes;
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
    // intern returns the JVM's shared instance for equal text, so equal decoded values are the
    // same object.
    return new String(arrayOfChar).intern();
  }

  /**
   * Runs once at class load, before any static method body, filling the table and clearing the
   * requesting flag.
   */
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
