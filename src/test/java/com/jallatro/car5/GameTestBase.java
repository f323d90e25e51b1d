package com.jallatro.car5;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import gameserver.GameServer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

/** Runs each test under Robolectric with the game-server stand-in started. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	@Before
	public void startServer() throws Exception {
		GameServer.start();
		GameServer.offMsg = null;
		GameServer.events.clear();
	}

	/** Idles the main looper until done holds; fails after 10 s. */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** What the tag logged, one line each. */
	public static String log(String tag) {
		StringBuilder lines = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.append(item.msg).append('\n');
		}
		return lines.toString();
	}

	/** Whether the game server holds an event message with these values. */
	public static boolean posted(String p0, String sign) {
		return GameServer.events.stream()
				.anyMatch(e -> p0.equals(e.get("p0")) && (sign == null || sign.equals(e.get("sign"))));
	}

	public static ShadowTelephonyManager phone() {
		Context app = RuntimeEnvironment.getApplication();
		return shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
	}

	/** The i-th view of the activity's content. */
	public static View child(Activity activity, int i) {
		return ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(i);
	}
}
