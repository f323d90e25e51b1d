package com.lorvovia.comfirm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class LORVOVIA {
	static final String PREFS = "comfirm";

	/** Opens the real-name form unless it was filled in before. */
	public static void EnterComfirmActvity(Activity activity) {
		if (!activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).contains("idcard")) {
			activity.startActivity(new Intent(activity, ComfirmActivity.class));
		}
	}

	/** Shows the page in a dialog whose web view keeps its links inside. */
	public static void OpenUrlInView(Activity activity, String url) {
		WebView view = new WebView(activity);
		view.setWebViewClient(new WebViewClient());
		view.loadUrl(url);
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(view);
		dialog.show();
	}
}
