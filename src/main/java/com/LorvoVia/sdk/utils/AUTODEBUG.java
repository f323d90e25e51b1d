/*
 * Forwards debug messages to Android's Log.d under the given tag.
 */
package com.LorvoVia.sdk.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class AUTODEBUG
{
    public static void d(String tag, String msg)
    {
        Log.d(tag, msg);
    }
}
