/*
 * Reports a purchase's outcome, or a card payment's, back to the caller.
 */
package com.jallatro.pay;

public interface PayCallback {
	void payResult(int succ, int code, String message, String orderId, String product);

	void payCardResult(String cardNo, String cardPass, int gold, int cardType, String result);
}
