// Stand-in for China Mobile's carrier billing, which can't be had here: it charges nothing and
// always answers unpaid. Payment holds one; only a test replaces it.
package com.chinaMobile;

import android.content.Context;
import android.util.Log;

public class CarrierBilling {
	public static final int UNPAID = 1;

	/** Returns 0 when the order is paid, else an error code. */
	public int pay(Context context, String orderId, int rmb, String product) {
		Log.i("CarrierBilling", "order " + orderId + " " + product + " " + rmb + " unpaid");
		return UNPAID;
	}
}
