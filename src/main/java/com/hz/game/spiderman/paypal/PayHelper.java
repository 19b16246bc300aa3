/*
 * Reports whether this is the first call on this install: it reads first_time, which defaults to
 * true, and on that first call stores false, so every later call returns false.
 */
package com.hz.game.spiderman.paypal;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PayHelper {

	public static final String KEY_FIRST_TIME = "first_time";

	public static boolean isAndSetFirstTime(Context context) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		boolean isFirst = pref.getBoolean(KEY_FIRST_TIME, true);
		if (isFirst) {
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean(KEY_FIRST_TIME, false);
			editor.commit();
		}
		System.out.println("first time = " + isFirst);
		return isFirst;
	}
}
