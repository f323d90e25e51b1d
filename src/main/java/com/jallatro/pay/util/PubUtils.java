package com.jallatro.pay.util;

import android.content.Context;

import com.LorvoVia.sdk.helper.Auto_PhoneHelper;
import com.LorvoVia.sdk.utils.Auto_PubUtils;
import com.pxiaoao.util.PubUtil;

public class PubUtils {
	public static String getAppID(Context context) {
		return Auto_PubUtils.readAsset(context, "xo.appid");
	}

	public static String getGameID(Context context) {
		return Auto_PubUtils.readAsset(context, "xo.gameid");
	}

	/** The stat app key from the manifest's meta-data, null when absent. */
	public static String getBDID(Context context) {
		return Auto_PhoneHelper.getMetaData(context).getString("BaiduMobAd_STAT_ID");
	}

	public static String getImei(Context context) {
		return Auto_PhoneHelper.getDeviceId(context);
	}

	public static int getIMSI(Context context) {
		return PubUtil.getPhoneNumberType(context);
	}

	/** 0 for null or text that isn't a number. */
	public static int parseInt(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
