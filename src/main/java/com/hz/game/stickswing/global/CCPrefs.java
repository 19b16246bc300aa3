/*
 * Stores user settings and the best score in the app's default SharedPreferences. Every accessor
 * first calls ensureInit, which fetches the preferences object once and caches it in a static
 * field for all later calls. When nothing has been saved, sound and vibration default to on and
 * the record defaults to WORST_RECORD, which is 0.
 */
package com.hz.game.stickswing.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class CCPrefs {
	
	public static final long WORST_RECORD = 0;
	
	private static final String SOUND_EFFECT_ENABLED = "sound_enabled";
	private static final String VIBRATE_ENABLED = "vibrate_enabled";
	
	private static final String ALLTIME_RECORD = "alltime_record";
	
	private static SharedPreferences _preferences;
	
	private static void ensureInit(Context context) {
		if (_preferences == null) {
			_preferences = PreferenceManager
					.getDefaultSharedPreferences(context);
		}
	}
	
	public static boolean isSoundEnabled(Context context) {
		ensureInit(context);
		return _preferences.getBoolean(SOUND_EFFECT_ENABLED, true);
	}
	
	public static void enableSound(Context context, boolean enable) {
		ensureInit(context);
		SharedPreferences.Editor editor = _preferences.edit();
		editor.putBoolean(SOUND_EFFECT_ENABLED, enable);
		// commit writes synchronously and returns a success flag, which these setters ignore.
		editor.commit();
	}

	public static boolean isVibrateEnabled(Context context) {
		ensureInit(context);
		return _preferences.getBoolean(VIBRATE_ENABLED, true);
	}
	
	public static void enableVibrate(Context context, boolean enable) {
		ensureInit(context);
		SharedPreferences.Editor editor = _preferences.edit();
		editor.putBoolean(VIBRATE_ENABLED, enable);
		editor.commit();
	}
	
	public static long getAllTimeHistory(Context context) {
		ensureInit(context);
		// Returns 0 until setAllTimeHistory has stored a record.
		return _preferences.getLong(ALLTIME_RECORD,WORST_RECORD);
	}
	
	public static void setAllTimeHistory(Context context, long record) {
		ensureInit(context);
		SharedPreferences.Editor editor = _preferences.edit();
		editor.putLong(ALLTIME_RECORD, record);
		editor.commit();
	}
	
}
