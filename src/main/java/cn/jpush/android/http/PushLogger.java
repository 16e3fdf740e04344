/*
 * Conditional logging wrappers around android.util.Log. Each method writes only when
 * PushService.isDebug is set and its level is at or above PushService.logLevel. Every message uses
 * strings[0] as the Android tag and is built as "[" + tag + strings[1] + message, so the caller's
 * tag becomes part of the text. Both PushService settings are read on every call, so no state is
 * cached here.
 */
package cn.jpush.android.http;

import android.util.Log;

import cn.jpush.android.service.PushService;

public final class PushLogger
{
    /**
     * Index 0 is the Android log tag; index 1 is inserted between the caller's tag and the
     * message.
     */
    private final static String strings[];
    public static void verbose(String tag, String message) {
        if (PushService.isDebug && isLoggable(Log.VERBOSE))
        {
            Log.v(strings[0], "[" + tag + strings[1] + message);
        }
    }
    
    /**
     * Uses the same gate as warn; Log.w appends the throwable's stack trace to the entry.
     */
    public static void warnWithThrowable(String tag, String message, Throwable throwable) {
        if (PushService.isDebug && isLoggable(Log.WARN))
        {
            Log.w(strings[0], "[" + tag + strings[1] + message, throwable);
        }
    }
    
    /**
     * Android levels rise from VERBOSE (2) through DEBUG, INFO and WARN to ERROR (6). With
     * logLevel set to Log.INFO, verbose and debug calls are dropped, while info, warn and error
     * calls pass.
     */
    private static boolean isLoggable(int level) {
        return level >= PushService.logLevel;
    }
    
    public static void debug(String tag, String message) {
        if (PushService.isDebug && isLoggable(Log.DEBUG))
        {
            Log.d(strings[0], "[" + tag + strings[1] + message);
        }
    }
    
    /**
     * Uses the same gate as error; Log.e appends the throwable's stack trace to the entry.
     */
    public static void errorWithThrowable(String tag, String message, Throwable throwable) {
        if (PushService.isDebug && isLoggable(Log.ERROR))
        {
            Log.e(strings[0], "[" + tag + strings[1] + message, throwable);
        }
    }
    
    public static void info(String tag, String message) {
        if (PushService.isDebug && isLoggable(Log.INFO))
        {
            Log.i(strings[0], "[" + tag + strings[1] + message);
        }
    }
    
    public static void warn(String tag, String message) {
        if (PushService.isDebug && isLoggable(Log.WARN))
        {
            Log.w(strings[0], "[" + tag + strings[1] + message);
        }
    }
    
    public static void error(String tag, String message) {
        if (PushService.isDebug && isLoggable(Log.ERROR))
        {
            Log.e(strings[0], "[" + tag + strings[1] + message);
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
        // Decoded once when the class loads, so both entries are ready before the first logging
        // call reads them.
        String encoded[] = { "C\fmufs\f", "" };
        String as[] = new String[2];
        for(int j = 0; j < encoded.length; j++)
        {
            as[j] = decode(encoded[j]);
        }
        strings = as;
    }
}
