package com.jallatro.pay;

public interface PayCallback {
	/** arg1 is the result code (0 paid), arg2 its text, arg3 the order id, arg4 the product. */
	void payResult(int succ, int arg1, String arg2, String arg3, String arg4);

	void payCardResult(String cardNo, String cardPass, int gold, int cardType, String result);
}
