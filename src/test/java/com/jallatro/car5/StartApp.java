/*
 * Launches the activity through create, start and resume, asks it to log in, then prints every
 * message sent to the game so a run can be read from the console.
 */
package com.jallatro.car5;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The start: `mvn -q test -Dtest=StartApp` launches the game as Android does and logs in as its script does. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		GameServer.start();
		PaySdkActivity activity = Robolectric.buildActivity(PaySdkActivity.class).create().start().resume().get();
		activity.loginLORVOVIA("LoginControl", "onLoginLORVOVIA", false);
		long deadline = System.currentTimeMillis() + 10000;
		// Idles for up to 10 s waiting for the login answer; unlike idleUntil, it does not fail on
		// timeout and prints whatever was sent.
		while (!ShadowLog.getLogsForTag("Unity").toString().contains("onLoginLORVOVIA")
				&& System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			System.out.println("UnitySendMessage: " + item.msg);
		}
	}
}
