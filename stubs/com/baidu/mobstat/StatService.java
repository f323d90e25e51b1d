// Stand-in for Baidu's statistics SDK, which no registry serves: it logs what it is given under
// the tag "StatService" and sends nothing.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
	private static final String TAG = "StatService";

	public static void setAppKey(String key) {
		Log.i(TAG, "appKey " + key);
	}

	public static void setAppChannel(String channel) {
		Log.i(TAG, "channel " + channel);
	}

	public static void setSessionTimeOut(int seconds) {
		Log.i(TAG, "sessionTimeOut " + seconds);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "sessionStart");
	}

	public static void onPause(Context context) {
		Log.i(TAG, "sessionEnd");
	}

	public static void onEvent(Context context, String eventId, String label, int acc) {
		Log.i(TAG, "event " + eventId + "|" + label + "|" + acc);
	}
}
