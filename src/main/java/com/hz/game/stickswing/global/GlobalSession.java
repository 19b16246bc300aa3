/*
 * Holds process-wide setup and session values; init runs its setup on the first call and does
 * nothing on later calls.
 */
package com.hz.game.stickswing.global;

import android.app.Activity;

import com.hz.game.util.CustomizeFontMgr;
import com.hz.game.util.ErrorHandler;

import java.util.concurrent.atomic.AtomicBoolean;

public class GlobalSession {

	private static AtomicBoolean _isInit = new AtomicBoolean(false);
	
	private static long _dailyRecord = 0;
	
	public static synchronized void init(Activity main) {
		// getAndSet flips the flag and returns its old value in one step.
		if (!_isInit.getAndSet(true)) {
			ErrorHandler.register(main);
			CustomizeFontMgr.init(main, "fonts/ARLRDBD.ttf");
		}
	}
	
	public static long getDailyRecord() {
		return _dailyRecord;
	}
	
	public static boolean isFullVersion() {
		return Constants.ISFULLVERSION;
	}
	
}
