/*
 * Drives the LorvoVia SDK's static API against the game server started by GameTestBase and checks
 * what reaches a recording callback. It covers device login, account login, failed and offline
 * login, the home screen, user info updates, system messages and server URLs. Robolectric does not
 * run the screens the SDK starts, so tests build those screens themselves and fill in their views
 * by index.
 */
package com.jallatro.car5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;

import com.LorvoVia.sdk.activity.Auto_HomeActivity;
import com.LorvoVia.sdk.activity.login.Auto_LoginActivity;
import com.LorvoVia.sdk.bean.notify.Auto_NotifyBean;
import com.LorvoVia.sdk.helper.Auto_UrlHelper;
import com.LorvoVia.sdk.sdk_interface.LORVOVIA;
import com.LorvoVia.sdk.sdk_interface.LORVOVIA_CALLBACK;
import com.LorvoVia.sdk.sdk_interface.LORVOVIA_LOGINBEAN;
import com.LorvoVia.sdk.service.Auto_DiscussionService;

import gameserver.GameServer;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The LorvoVia SDK's static API, called as a game calls it. */
public class LorvoViaTest extends GameTestBase {
	/** What the game's callback was last given, by method name. */
	private final Map<String, Object> calls = new HashMap<String, Object>();
	/**
	 * A plain Robolectric activity plays the game and is recreated before each test.
	 */
	private Activity game;

	@Before
	public void addCallback() {
		game = Robolectric.buildActivity(Activity.class).setup().get();
		// A dynamic proxy implements every callback method at once, so any method the SDK calls is
		// recorded without writing each one out.
		LORVOVIA.addCallback(game, (LORVOVIA_CALLBACK) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { LORVOVIA_CALLBACK.class }, (proxy, method, args) -> {
					// Keeps the first argument, or "" for a method without arguments; a later call
					// of the same method overwrites the entry.
					calls.put(method.getName(), args == null ? "" : args[0]);
					return null;
				}));
	}

	private String nextStarted() {
		Intent intent = shadowOf(game).getNextStartedActivity();
		// Takes the next started intent off the shadow's queue, so each start is seen only once;
		// returns null when none is left.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	private void login() throws Exception {
		LORVOVIA.loginLORVOVIA(game, false);
		idleUntil(() -> calls.containsKey("onLoginLORVOVIASucceed"));
	}

	@Test
	public void deviceLoginGivesTheUserToTheCallback() throws Exception {
		login();
		// The success argument is JSON text beginning with the uid field.
		assertTrue(calls.get("onLoginLORVOVIASucceed").toString().startsWith("{\"uid\""));
		// A successful login also starts the discussion service.
		Intent service = shadowOf(game).getNextStartedService();
		assertEquals(Auto_DiscussionService.class.getName(), service.getComponent().getClassName());
	}

	@Test
	public void disabledServerFailsLoginWithItsMsg() throws Exception {
		// With offMsg set, the server refuses login, and the test expects that message to be
		// toasted.
		GameServer.offMsg = "系统维护中";
		LORVOVIA.loginLORVOVIA(game, false);
		idleUntil(() -> calls.containsKey("onLoginLORVOVIAFail"));
		assertEquals("系统维护中", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noNetworkFailsLogin() {
		shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		LORVOVIA.loginLORVOVIA(game, false);
		// Offline failure is reported at once, without idling, and it is the only callback fired.
		assertEquals("{onLoginLORVOVIAFail=}", calls.toString());
	}

	/** Switches phone account login on, logs in and returns the login screen that opens. */
	private Auto_LoginActivity loginScreen() throws Exception {
		// Editing the package's meta-data in place turns on account login with a phone number
		// before the SDK reads it.
		Bundle meta = shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
				.applicationInfo.metaData;
		meta.putBoolean("ENABLE_ACCOUNTLOGIN", true);
		meta.putBoolean("ACCOUNT_WITHPHONE", true);
		LORVOVIA.loginLORVOVIA(game, false);
		idleUntil(() -> Auto_LoginActivity.class.getName().equals(nextStarted()));
		// Robolectric does not run started intents, so the screen is built separately once its
		// start is seen.
		return Robolectric.buildActivity(Auto_LoginActivity.class).setup().get();
	}

	private static void enter(Activity screen, String num, String pwd) {
		((EditText) child(screen, 0)).setText(num);
		((EditText) child(screen, 1)).setText(pwd);
		// Views 0 and 1 are the number and password fields, and view 2 is the submit button.
		child(screen, 2).performClick();
	}

	@Test
	public void accountLoginSavesTheAccountThenLogsInByItself() throws Exception {
		Auto_LoginActivity screen = loginScreen();
		enter(screen, "", "");
		assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
		enter(screen, "13800000001", "secret");
		idleUntil(() -> calls.containsKey("onLoginLORVOVIASucceed"));
		assertTrue(screen.isFinishing());
		// The next login uses the saved account and starts no login screen.
		calls.clear();
		login();
		assertNull(nextStarted());
	}

	@Test
	public void wrongPasswordTipsAndStays() throws Exception {
		enter(loginScreen(), "13800000002", "secret");
		idleUntil(() -> calls.containsKey("onLoginLORVOVIASucceed"));
		// A second screen checks the password against the account just registered.
		Auto_LoginActivity screen = Robolectric.buildActivity(Auto_LoginActivity.class).setup().get();
		enter(screen, "13800000002", "wrong");
		idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void openLORVOVIAShowsHomeAtTheTabOnceLoggedIn() throws Exception {
		LORVOVIA.openLORVOVIA(game, LORVOVIA.LORVOVIA_TAB_USERINFO);
		assertEquals("{onOpenLORVOVIAWithNoLogin=}", calls.toString());
		assertEquals("未登录", ShadowToast.getTextOfLatestToast());
		login();
		LORVOVIA.openLORVOVIA(game, LORVOVIA.LORVOVIA_TAB_USERINFO);
		Intent intent = shadowOf(game).getNextStartedActivity();
		// The tab's radio button has the id tab + 1, and the test expects it to be checked.
		RadioButton tab = Robolectric.buildActivity(Auto_HomeActivity.class, intent).setup().get()
				.findViewById(LORVOVIA.LORVOVIA_TAB_USERINFO + 1);
		assertTrue(tab.isChecked());
		assertEquals("用户信息", tab.getText());
	}

	@Test
	public void updateUserInfoGivesTheNewNickname() throws Exception {
		login();
		LORVOVIA_LOGINBEAN bean = new LORVOVIA_LOGINBEAN();
		bean.nickName = "车神";
		LORVOVIA.updateUserInfo(game, bean, "hi");
		idleUntil(() -> calls.containsKey("onUpdateLORVOVIAUserInfo"));
		assertTrue(calls.get("onUpdateLORVOVIAUserInfo").toString().contains("\"nickName\":\"车神\""));
	}

	@Test
	public void discussionServiceSendsSysMessages() throws Exception {
		// Starts the service with flags 0 and start id 1; its messages then arrive as a list of
		// notify beans.
		Robolectric.buildService(Auto_DiscussionService.class).create().startCommand(0, 1);
		idleUntil(() -> calls.containsKey("onReceiveSysMessage"));
		List<?> msgs = (List<?>) calls.get("onReceiveSysMessage");
		// The first bean's content must match the server's first message.
		assertEquals(GameServer.messages.get(0), ((Auto_NotifyBean) msgs.get(0)).content);
	}

	@Test
	public void urlHelperAddresses() {
		// All these addresses are built on the local server's base URL.
		String base = "http://127.0.0.1:18080/GameServer/";
		assertEquals(base + "client/index.jsp", Auto_UrlHelper.GetServerUrl());
		assertEquals(base + "imagehead/a.png", Auto_UrlHelper.GetHeadUrl("a.png"));
		assertEquals(base + "androidUpload.jpg", Auto_UrlHelper.GetUploadSrvUrl(".jpg"));
		assertEquals(base + "android_post/games_detail.jsp?gameid=105", Auto_UrlHelper.GetGameDetailUrl(105));
	}
}
