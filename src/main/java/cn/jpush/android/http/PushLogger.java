package cn.jpush.android.http;

import android.util.Log;

import cn.jpush.android.service.PushService;

public final class PushLogger
{
    private final static String strings[];
    public static void verbose(String str, String str1) {
        if (PushService.isDebug && isLoggable(2))
        {
            Log.v(strings[0], new StringBuilder("[").append(str).append(strings[1]).append(str1).toString());
        }
    }
    
    public static void warnWithThrowable(String str, String str1, Throwable throwable) {
        if (PushService.isDebug && isLoggable(5))
        {
            Log.w(strings[0], new StringBuilder("[").append(str).append(strings[1]).append(str1).toString(), throwable);
        }
    }
    
    private static boolean isLoggable(int i) {
        return i >= PushService.logLevel;
    }
    
    public static void debug(String str, String str1) {
        if (PushService.isDebug && isLoggable(3))
        {
            Log.d(strings[0], new StringBuilder("[").append(str).append(strings[1]).append(str1).toString());
        }
    }
    
    public static void errorWithThrowable(String str, String str1, Throwable throwable) {
        if (PushService.isDebug && isLoggable(6))
        {
            Log.e(strings[0], new StringBuilder("[").append(str).append(strings[1]).append(str1).toString(), throwable);
        }
    }
    
    public static void info(String str, String str1) {
        if (PushService.isDebug && isLoggable(4))
        {
            Log.i(strings[0], new StringBuilder("[").append(str).append(strings[1]).append(str1).toString());
        }
    }
    
    public static void warn(String str, String str1) {
        if (PushService.isDebug && isLoggable(5))
        {
            Log.w(strings[0], new StringBuilder("[").append(str).append(strings[1]).append(str1).toString());
        }
    }
    
    public static void error(String str, String str1) {
        if (PushService.isDebug && isLoggable(6))
        {
            Log.e(strings[0], new StringBuilder("[").append(str).append(strings[1]).append(str1).toString());
        }
    }

    // XOR-decodes an obfuscated string with a five-step repeating key
    private static String decode(String s) {
        char ac[] = s.toCharArray();
        int k = 0;
        do
        {
            int j1;
            switch(k % 5)
            {
            case 0:
                j1 = 16;
                break;
            case 1:
                j1 = 105;
                break;
            case 2:
                j1 = 31;
                break;
            case 3:
                j1 = 3;
                break;
            default:
                j1 = 15;
                break;
            }
            ac[k] = (char)(ac[k] ^ j1);
            k++;
        } while(k < ac.length);
        return (new String(ac)).intern();
    }
    
    static {
        String encoded[] = { "C\fmufs\f", "" };
        String as[] = new String[2];
        for(int j = 0; j < encoded.length; j++)
        {
            as[j] = decode(encoded[j]);
        }
        strings = as;
    }
}
