/*
 * Holds one process-wide payer, created by the first getInstance call. pay builds an order id,
 * charges it through billing and hands the code to the callback, with 0 meaning paid. The static
 * getAppid reads that instance, so getInstance must run first.
 */
package com.jallatro.pay;

import android.content.Context;

import com.chinaMobile.CarrierBilling;
import com.jallatro.pay.util.PubUtils;

public class Payment {
	private static Payment instance;
	private final Context context;
	private final int appid;
	public final PayConfig config = new PayConfig();
	/** The carrier billing that pay goes through. */
	public CarrierBilling billing = new CarrierBilling();

	public static class PayConfig {
		/** rmb is in fen. */
		public String getAlipayProductName(int rmb, String productType) {
			// Converts fen to yuan with two decimals: 600 and "gold" give "gold 6.00元".
			return productType + " " + String.format("%.2f", rmb / 100.0) + "元";
		}
	}

	private Payment(Context context, int appid) {
		this.context = context.getApplicationContext();
		this.appid = appid;
	}

	public static synchronized Payment getInstance(Context context, int appid) {
		// Later calls get this same instance, and their context and appid are ignored.
		if (instance == null) {
			instance = new Payment(context, appid);
		}
		return instance;
	}

	/** The app id given, or the xo.appid asset's when it was -1. */
	public static String getAppid() {
		return instance.appid == -1 ? PubUtils.getAppID(instance.context) : String.valueOf(instance.appid);
	}

	public void pay(int payNumber, int rmb, String productType, String appId, PayCallback callback) {
		// The order id is the current millis, the app id and the pay number, joined by
		// underscores.
		String orderId = System.currentTimeMillis() + "_" + appId + "_" + payNumber;
		int code = billing.pay(context, orderId, rmb, config.getAlipayProductName(rmb, productType));
		callback.payResult(payNumber, code, code == 0 ? "支付成功" : "支付失败", orderId, productType);
	}
}
