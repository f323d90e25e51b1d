// Stand-in for TalkingData's analytics SDK, which no registry serves: it logs what it is given
// under the tag "TCAgent" and sends nothing.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {
	public static void onEvent(Context context, String eventId, String label, Map<String, String> values) {
		Log.i("TCAgent", "event " + eventId + "|" + label + "|" + values);
	}

	public static void onResume(Context context) {
		Log.i("TCAgent", "sessionStart");
	}

	public static void onPause(Context context) {
		Log.i("TCAgent", "sessionEnd");
	}
}
