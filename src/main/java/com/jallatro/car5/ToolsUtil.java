/*
 * Writes a debug log line under the fixed "ToolsUtil" tag.
 */
package com.jallatro.car5;

import android.util.Log;

public class ToolsUtil {
	public static void showLog(String msg) {
		Log.d("ToolsUtil", msg);
	}
}
