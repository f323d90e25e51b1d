/*
 * Static facade that keeps one activity, a Handler and a Payment instance, then forwards pay
 * requests and analytics events. initPay must run first because it fills all three and configures
 * StatService. showPaySDK and setEvent queue their work through that Handler and do nothing while
 * payment or mContext is still null. The instance methods relay messages to MessageManager or
 * simply return 0.
 */
package com.jallatro.singlegamepay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.baidu.mobstat.StatService;
import com.chinaMobile.MobileAgent;
import com.jallatro.client.MessageManager;
import com.jallatro.pay.PayCallback;
import com.jallatro.pay.Payment;
import com.jallatro.pay.util.PubUtils;

public class PaySdk {
	static Activity mContext = null;
	static Handler mHandler;
	static Payment payment;
	static int payNumber=0;
	public static String apikey = "BAIDU_STAT_APP_KEY";
	public static String vsersion = "1.1.9";

	public static String getAppid(Context context) {

		// PubUtils.getAppID is called twice, and "1000" is returned only when it gives null.
		return PubUtils.getAppID(context) != null ? PubUtils
				.getAppID(context) : "1000";

	}

	public static void initPay(Activity context, final int appid) {

		mContext = context;
		// The no-argument Handler binds to the calling thread's Looper, so initPay must be called
		// on a thread that has one, such as the UI thread.
		mHandler = new Handler();
		payment = Payment.getInstance(context, appid);
		statistics();

	}

	public static void onResume(Context context) {

		if (context != null) {
			StatService.onResume(context);
			// StatService is notified first, so a failure in MobileAgent is only logged and does
			// not undo it.
			try {
				MobileAgent.onResume(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public static void onPause(Context context) {

		if (context != null) {
			StatService.onPause(context);
			try {
				MobileAgent.onPause(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public static int setEvent(final String eventId, final String label,
			final int acc) {

		try {
			if (mContext != null) {
				// The event is reported later on the Handler's thread, so the returned 0 does not
				// mean it was recorded.
				mHandler.post(new Runnable() {
					public void run() {
						StatService.onEvent(mContext, eventId, label, acc);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	

	public static void showPaySDK(String effectcode, final int gameid,
			final String rate, PayCallback callback) {
		System.out.println("pay.showpaysdk" + vsersion);

		if (payment != null) {

			// The request runs asynchronously on the Handler's thread, and showPaySDK returns
			// before any payment happens.
			mHandler.post(new SinglegamePay(gameid,rate,effectcode,callback));
		}
	}

	// Alipay payment is not supported; this does nothing.
	public static void showPaySDK4Alipay(String effectcode, final int gameid,
			final String rate, PayCallback callback) {
	}

	public static void statistics() {

		// A key from PubUtils replaces the default apikey, and StatService reads the result on the
		// next line.
		if (PubUtils.getBDID(mContext) != null) {
			apikey = PubUtils.getBDID(mContext);
		}

		StatService.setAppKey(apikey);
		StatService.setAppChannel(Payment.getAppid());
		StatService.setSessionTimeOut(30);

	}


	public int onEvent(String s, String s1, String s2, String s3, String s4) {
		MessageManager.getInstance().postMsg(s, s1, s2, s3, s4);
		return 0;
	}

	public int onEvent(String s, String s1, String s2, String s3) {
		MessageManager.getInstance().postMsg(s, s1, s2, s3);
		return 0;
	}

	public int addSign(String s, String s1) {
		return 0;
	}

	public int onExitEvent() {
		// The message name "tuichu" is sent with an empty second argument.
		MessageManager.getInstance().postMsg("tuichu", "");
		return 0;
	}

	public int sign(String s, String s1) {
		return 0;
	}

	public int signInfo(String s, String s1) {

		return 0;
	}

	/**
	 * This behaves the same as the static setEvent, and s and s1 are ignored.
	 */
	public int setEvent(String s, String s1, final String eventId,
			final String label, final int acc  ) {
		try {
			if (mContext != null) {
				mHandler.post(new Runnable() {
					public void run() {
						StatService.onEvent(mContext, eventId, label, acc);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;

	}

}
