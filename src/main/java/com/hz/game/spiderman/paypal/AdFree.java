/*
 * Keeps the ad-free state in two static flags and a serial number stored in the default
 * SharedPreferences under serial_number. setAdFree sets both flags and saves the serial from
 * SerialNumberGenerator. checkAdFree compares the stored serial with a fresh one from that
 * generator, so both must yield the same string for a match.
 */
package com.hz.game.spiderman.paypal;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.hz.game.stickswing.R;

public class AdFree {

	public static final String SERIAL_NUMBER = "serial_number";

	private static boolean _isChecked = false;
	private static boolean _isAdFree = false;

	public static boolean isAdFree(Context context){
		// ads are always shown
		return false;
	}

	public static synchronized void refresh() {
		_isChecked = false;
	}

	private static synchronized void checkAdFree(Context context) {
		_isChecked = true;
		String sn = getSN(context);
		// A null or empty stored serial leaves _isAdFree as it was.
		if (sn != null && sn.length() != 0) {
			String itemNumberSaved = SerialNumberGenerator.getSN(context);
			if (itemNumberSaved.equals(sn)) {
				_isAdFree = true;
			} else {
				// The literal 1 is Toast.LENGTH_LONG.
				Toast.makeText(context, R.string.wrong_sn, 1).show();
				_isAdFree = false;
			}
		}
	}

	public static String setAdFree(Context context) {
		_isChecked = true;
		_isAdFree = true;
		String sn = SerialNumberGenerator.getSN(context);
		saveSN(context, sn);
		return sn;
	}

	public static String getSN(Context context) {
		SharedPreferences shared = PreferenceManager
				.getDefaultSharedPreferences(context);
		String sn = shared.getString(SERIAL_NUMBER, null);
		return sn;
	}



	public static void saveSN(Context context, String sn) {
		SharedPreferences shared = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(SERIAL_NUMBER, sn);
		// commit writes the preference synchronously on the calling thread.
		editor.commit();
	}
}
