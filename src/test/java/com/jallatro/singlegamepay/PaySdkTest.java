/*
 * Checks PaySdk's static entry points against a recording PayCallback: a purchase after initPay,
 * none before it, the app id fallback, and that statistics reach StatService while events reach
 * the game server.
 */
package com.jallatro.singlegamepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;

import com.jallatro.car5.GameTestBase;
import com.jallatro.pay.PayCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PaySdkTest extends GameTestBase {
	private final List<String> results = new ArrayList<String>();
	/**
	 * Records the code, message and product of each result; card results are ignored.
	 */
	private final PayCallback callback = new PayCallback() {
		public void payResult(int succ, int code, String message, String orderId, String product) {
			results.add(code + "|" + message + "|" + product);
		}

		public void payCardResult(String cardNo, String cardPass, int gold, int cardType, String result) {
		}
	};

	private static Activity initPay() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PaySdk.initPay(activity, -1);
		return activity;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void initPayThenShowPaySdkAnswersCallback() {
		initPay();
		PaySdk.showPaySDK("gold", 105, "600", callback);
		idle();
		// Code 1 is CarrierBilling.UNPAID, so the message is the failure text.
		assertEquals("[1|支付失败|gold]", results.toString());
	}

	@Test
	public void showPaySdkBeforeInitPayAnswersNothing() {
		// With no payment object, the request is dropped and the callback is never called.
		PaySdk.payment = null;
		PaySdk.showPaySDK("gold", 105, "600", callback);
		idle();
		assertTrue(results.isEmpty());
	}

	@Test
	public void getAppidFallsBackTo1000() {
		Activity activity = initPay();
		assertEquals("1001", PaySdk.getAppid(activity));
		// The system assets lack the app's asset, so the id falls back to "1000", while the app's
		// own assets give "1001".
		assertEquals("1000", PaySdk.getAppid(new ContextWrapper(activity) {
			@Override
			public AssetManager getAssets() {
				return Resources.getSystem().getAssets();
			}
		}));
	}

	@Test
	public void statisticsReachStatServiceAndEventsTheGameServer() throws Exception {
		Activity activity = initPay();
		PaySdk.onResume(activity);
		PaySdk.onPause(activity);
		PaySdk.setEvent("race", "win", 1);
		// The five-argument form logs its last three values the same way the three-argument form
		// does.
		new PaySdk().setEvent("", "", "race", "lose", 2);
		idle();
		// Lines appear in call order: resume, pause, then both events.
		assertTrue(log("StatService").contains("sessionStart\nsessionEnd\nevent race|win|1\nevent race|lose|2"));
		new PaySdk().onEvent("sdk_item", "tool", "1", "x");
		new PaySdk().onEvent("sdk_item5", "tool", "1", "x", "y");
		new PaySdk().onExitEvent();
		// Both onEvent forms and onExitEvent post to the server, where they are found by p0.
		idleUntil(() -> posted("sdk_item", null) && posted("sdk_item5", null) && posted("tuichu", null));
	}
}
