/*
 * The constructor takes an activity and does nothing with it.
 */
package com.jallatro.pay.util.update;

import android.app.Activity;

public class UpdateGame {
	public UpdateGame(Activity activity) {
	}
}
