/*
 * Maps the SIM operator code to a small operator type number.
 */
package com.pxiaoao.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PubUtil {
	/** The SIM's operator: 0 none, 1 China Mobile, 2 China Unicom, 3 China Telecom. */
	public static int getPhoneNumberType(Context context) {
		String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		// A null operator becomes "", which falls to 0 instead of throwing in the string switch;
		// for example, "46007" gives 1.
		switch (operator == null ? "" : operator) {
		case "46000":
		case "46002":
		case "46004":
		case "46007":
		case "46008":
			return 1;
		case "46001":
		case "46006":
		case "46009":
			return 2;
		case "46003":
		case "46005":
		case "46011":
			return 3;
		default:
			return 0;
		}
	}
}
