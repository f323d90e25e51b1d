package com.jallatro.singlegamepay;

import com.jallatro.pay.PayCallback;
import com.jallatro.pay.util.PubUtils;

/** Pays the rate (in fen) for the effect code through PaySdk's Payment. */
public class SinglegamePay implements Runnable {
	private final String rate;
	private final String effectcode;
	private final PayCallback callback;

	public SinglegamePay(int gameid, String rate, String effectcode, PayCallback callback) {
		this.rate = rate;
		this.effectcode = effectcode;
		this.callback = callback;
	}

	public void run() {
		PaySdk.payment.pay(PaySdk.payNumber++, PubUtils.parseInt(rate), effectcode, PaySdk.getAppid(PaySdk.mContext),
				callback);
	}
}
