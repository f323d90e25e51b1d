/*
 * init stores the identifiers in the single shared instance, and each postMsg builds a fresh form
 * from them plus the numbered values. The form is sent in the background, success is ignored, and
 * a failure is only logged, so the caller never learns the outcome.
 */
package com.jallatro.client;

import android.content.Context;
import android.util.Log;

import com.LorvoVia.sdk.bean.Auto_BeanHttpError;
import com.LorvoVia.sdk.callback.Auto_HttpPostCallback;
import com.LorvoVia.sdk.helper.Auto_UrlHelper;
import com.LorvoVia.sdk.helper.http.Auto_HttpClientEx;

import java.util.HashMap;

/** Posts the game's event messages to the game server (mid 1100). */
public class MessageManager {
	private static final MessageManager instance = new MessageManager();
	/**
	 * An Integer stays null before init, so the form builder leaves gameid out instead of sending
	 * 0.
	 */
	private Integer gameId;
	private String appId;
	private String sign;

	public static MessageManager getInstance() {
		return instance;
	}

	public void init(Context context, int gameId, String appId, String sign) {
		this.gameId = gameId;
		this.appId = appId;
		this.sign = sign;
	}

	/** Posts the values as p0, p1, ...; before init, without game id, app id and sign. */
	public void postMsg(String... values) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("mid", 1100);
		map.put("gameid", gameId);
		map.put("appid", appId);
		map.put("sign", sign);
		for (int i = 0; i < values.length; i++) {
			// Values become p0, p1 and so on in argument order; postMsg("a", "b") sends p0=a&p1=b,
			// and a null value is dropped, which leaves a gap in the numbering.
			map.put("p" + i, values[i]);
		}
		Auto_HttpClientEx.SyncHcPost(Auto_UrlHelper.GetServerUrl(), map, new Auto_HttpPostCallback() {
			public void onSuccess(Object obj) {
			}

			public void onFailure(Auto_BeanHttpError error) {
				// A failure is logged once and not retried.
				Log.w("MessageManager", "postMsg failed: " + error.description);
			}
		});
	}
}
