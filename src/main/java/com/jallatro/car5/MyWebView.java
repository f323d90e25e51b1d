/*
 * Holds an activity and opens a given URL in it through LORVOVIA.OpenUrlInView.
 */
package com.jallatro.car5;

import android.app.Activity;

import com.lorvovia.comfirm.LORVOVIA;

public class MyWebView {
	private final Activity activity;

	public MyWebView(Activity activity) {
		this.activity = activity;
	}

	public void show(String url) {
		LORVOVIA.OpenUrlInView(activity, url);
	}
}
