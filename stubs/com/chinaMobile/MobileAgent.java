// Stand-in for China Mobile's statistics SDK, which no registry serves: it logs session starts
// and ends under the tag "MobileAgent" and sends nothing.
package com.chinaMobile;

import android.content.Context;
import android.util.Log;

public class MobileAgent {
	public static void onResume(Context context) {
		Log.i("MobileAgent", "sessionStart");
	}

	public static void onPause(Context context) {
		Log.i("MobileAgent", "sessionEnd");
	}
}
