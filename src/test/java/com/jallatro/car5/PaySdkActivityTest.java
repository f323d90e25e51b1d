/*
 * Exercises PaySdkActivity under Robolectric through what it leaves behind: started intents,
 * toasts, dialogs, lines logged under the "Unity", "StatService", "CarrierBilling" and "TCAgent"
 * tags, and events posted to the game server. On start, each launched activity opens the real-name
 * form until an ID number is saved, so tests that check a later start drain that intent first.
 */
package com.jallatro.car5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.LorvoVia.sdk.activity.Auto_HomeActivity;
import com.chinaMobile.CarrierBilling;
import com.jallatro.pay.Payment;
import com.lorvovia.comfirm.ComfirmActivity;

import gameserver.GameServer;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PaySdkActivityTest extends GameTestBase {
	/**
	 * Kept by launch so a test can drive the lifecycle, as the pause and resume below do.
	 */
	private ActivityController<PaySdkActivity> controller;

	private PaySdkActivity launch() {
		controller = Robolectric.buildActivity(PaySdkActivity.class).setup();
		return controller.get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String started(PaySdkActivity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void startSendsLoginEventWithSignatureAndOpensRealName() throws Exception {
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		// Gives the package a known signature, so the login event carries a fixed sign.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("abcd") };
		assertEquals(ComfirmActivity.class.getName(), started(launch()));
		assertTrue(log("StatService").contains("channel 1001"));
		// The login event reaches the server asynchronously, so the test idles until it appears
		// with this sign.
		idleUntil(() -> posted("login_1", "7838496fd0586421bbb500bb6f472f13"));
	}

	@Test
	public void gameAndDeviceInfo() {
		phone().setDeviceId("860000000000001");
		PaySdkActivity activity = launch();
		String info = activity.getAppid() + activity.getGameId() + activity.getGamePackageName() + activity.getImei()
				+ activity.getVserionCode() + activity.getVserionName();
		// The string concatenates app id 1001, game id 105, package com.jallatro.car5, the IMEI
		// set above, version code 1 and version name 1.0.
		assertEquals("1001105com.jallatro.car586000000000000111.0", info);
		assertTrue(activity.getOrderIdString("gold", 600).endsWith("_1001_gold_600"));
		// Each index is the expected type: "" gives 0, "46007" 1, "46001" 2 and "46011" 3, as
		// PubUtil maps them; only type 0 means no card.
		String[] operators = { "", "46007", "46001", "46011" };
		for (int type = 0; type < operators.length; type++) {
			phone().setSimOperator(operators[type]);
			assertEquals(operators[type], type, activity.getImsi());
			assertEquals(type > 0, activity.isHaveMobilePhoneCard());
		}
	}

	@Test
	public void channelSwitches() {
		PaySdkActivity activity = launch();
		assertTrue(activity.isShowCustomView() && activity.isShowSystemQuitDialog() && activity.isShowAboutQQMessage());
		assertFalse(activity.isShowOtherPayButton());
	}

	private void buy(String simOperator) {
		phone().setSimOperator(simOperator);
		// Asks for 600 fen of "gold", with the result to go to ShopControl.onPay.
		launch().showPaySDK("ShopControl", "onPay", "cm", 600, "gold", false);
		idle();
	}

	@Test
	public void purchaseOnChinaMobileReachesBillingUnpaid() {
		buy("46000");
		// Payment names the product "gold 6.00元", and the billing shown logs the order as unpaid
		// with code CarrierBilling.UNPAID.
		assertTrue(log("CarrierBilling").contains("gold 6.00元 600 unpaid"));
		assertTrue(log("Unity").contains("ShopControl|onPay|" + CarrierBilling.UNPAID + "|支付失败"));
		// buyResult forwards a result straight to the same game object and method.
		PaySdkActivity.buyResult(100, 0, "ok", "order1");
		assertTrue(log("Unity").contains("ShopControl|onPay|0|ok"));
	}

	@Test
	public void purchaseOnOtherSimShowsToastOnly() {
		buy("46001");
		// With a non-matching operator, only a toast appears and billing is never called.
		assertEquals("亲，此道具购买仅支持移动手机用户！", ShadowToast.getTextOfLatestToast());
		assertEquals("", log("CarrierBilling"));
	}

	@Test
	public void paidBillingGivesZeroCode() {
		// getInstance hands back the existing singleton, so swapping its billing changes what the
		// activity charges through. The finally block restores the old billing for other tests.
		Payment payment = Payment.getInstance(org.robolectric.RuntimeEnvironment.getApplication(), -1);
		CarrierBilling unpaid = payment.billing;
		payment.billing = new CarrierBilling() {
			@Override
			public int pay(Context context, String orderId, int rmb, String product) {
				return 0;
			}
		};
		try {
			buy("46000");
		} finally {
			payment.billing = unpaid;
		}
		assertTrue(log("Unity").contains("ShopControl|onPay|0|支付成功"));
	}

	@Test
	public void loginFromGameSendsUserAndOpensHome() throws Exception {
		PaySdkActivity activity = launch();
		// Drains the real-name form's start so the next check sees the home screen.
		shadowOf(activity).getNextStartedActivity();
		activity.loginLORVOVIA("LoginControl", "onLogin", true);
		idleUntil(() -> log("Unity").contains("LoginControl|onLogin|{\"uid\""));
		assertEquals(Auto_HomeActivity.class.getName(), started(activity));
		assertTrue(activity.isCanGoToNextView());
	}

	@Test
	public void loginFromGameFailingSendsEmpty() throws Exception {
		GameServer.offMsg = "维护中";
		launch().loginLORVOVIA("LoginControl", "onLogin", false);
		// A failed login sends an empty message, and log ends each line with a newline.
		idleUntil(() -> log("Unity").contains("LoginControl|onLogin|\n"));
	}

	@Test
	public void eventsReachServerAndStats() throws Exception {
		PaySdkActivity activity = launch();
		activity.onEvent("car_bought", "tool", "1", "extra");
		activity.onExitEvent();
		// Both events are posted asynchronously and found by p0; "tuichu" comes from onExitEvent.
		idleUntil(() -> posted("car_bought", null) && posted("tuichu", null));
		// isBreak is static and shared, so it is cleared just for this call and then set back.
		PaySdkActivity.isBreak = false;
		activity.TCAgentOnEvent("charge", "cm", "6", "zfb");
		PaySdkActivity.isBreak = true;
		assertTrue(log("TCAgent").contains("event charge|cm|"));
		// Cleared so the next check sees only the pause and resume lines.
		ShadowLog.clear();
		controller.pause().resume();
		idle();
		assertTrue(log("StatService").contains("sessionEnd\nsessionStart"));
		// A quick pause followed by a resume must not send onGamePause to the game.
		assertFalse("a short pause", log("Unity").contains("onGamePause"));
	}

	@Test
	public void phoneShakesAndToasts() {
		PaySdkActivity activity = launch();
		activity.phoneShake(300);
		assertEquals(300, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		activity.pushToast("加油");
		idle();
		assertEquals("加油", ShadowToast.getTextOfLatestToast());
	}

	private static String loadedUrl() {
		// Idles so the posted dialog shows; its content's first child is the WebView that
		// OpenUrlInView puts there.
		idle();
		ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
	}

	@Test
	public void pagesOpenInWebView() {
		phone().setDeviceId("8600");
		PaySdkActivity activity = launch();
		activity.showWebView();
		assertEquals("http://127.0.0.1:18080/GameServer/car5Huodong/index.jsp?mac=8600&cid=1001&vid=1", loadedUrl());
		activity.underAgeCheckProject();
		assertEquals("http://support.example/jiazhang.jsp", loadedUrl());
		activity.userAgreement();
		assertEquals("http://support.example/disclaimer.jsp", loadedUrl());
	}

	@Test
	public void realNameFormKeepsOnlyAGoodIdCard() {
		PaySdkActivity activity = launch();
		shadowOf(activity).getNextStartedActivity();
		activity.realName();
		idle();
		assertEquals(ComfirmActivity.class.getName(), started(activity));
		ComfirmActivity form = Robolectric.buildActivity(ComfirmActivity.class).setup().get();
		// An empty name and a 10-character ID are each refused and leave the form open; the last
		// toast comes from the second refusal.
		for (String[] fields : new String[][] { { "", "110101199001011234" }, { "张三", "1101011990" } }) {
			((EditText) child(form, 0)).setText(fields[0]);
			((EditText) child(form, 1)).setText(fields[1]);
			child(form, 2).performClick();
			assertFalse(form.isFinishing());
		}
		assertEquals("身份证号码应为18位", ShadowToast.getTextOfLatestToast());
		((EditText) child(form, 1)).setText("110101199001011234");
		child(form, 2).performClick();
		assertTrue(form.isFinishing());
		// With "idcard" saved, a new launch starts nothing.
		assertNull(shadowOf(launch()).getNextStartedActivity());
	}

	@Test
	public void quitDialogAsksThenExits() {
		PaySdkActivity activity = launch();
		// Clicks cancel first, then confirm, checking the dialog's message each time.
		for (int button : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE }) {
			activity.showQuitGameConfirmDialog("退出", "确定退出游戏吗？");
			idle();
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals("确定退出游戏吗？", shadowOf(dialog).getMessage());
			dialog.getButton(button).performClick();
		}
		// checkPermission allows everything, including installing this manager, while checkExit
		// turns System.exit into an exception the test can catch instead of ending the JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			idle();
			assertTrue(log("Unity").contains("DataBaseConnectionControl|quitGame|"));
			// The exit is scheduled later than the plain idle reaches, and running the looper one
			// second ahead triggers it.
			assertThrows(SecurityException.class, () -> shadowOf(Looper.getMainLooper()).idleFor(1, SECONDS));
		} finally {
			System.setSecurityManager(null);
		}
	}
}
