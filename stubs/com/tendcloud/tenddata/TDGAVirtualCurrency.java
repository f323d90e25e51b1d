// Stand-in for TalkingData's game analytics, which no registry serves: it logs charge requests
// and successes under the tag "TDGAVirtualCurrency" and sends nothing.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {
	public static void onChargeRequest(String orderId, String product, double amount, String currency,
			double virtualAmount, String paymentType) {
		Log.i("TDGAVirtualCurrency", "request " + orderId + "|" + product + "|" + amount + " " + currency);
	}

	public static void onChargeSuccess(String orderId) {
		Log.i("TDGAVirtualCurrency", "success " + orderId);
	}
}
