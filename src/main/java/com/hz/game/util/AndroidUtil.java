package com.hz.game.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.webkit.WebIconDatabase;

import com.hz.game.stickswing.global.Constants;

import java.lang.reflect.Method;

public class AndroidUtil {
	
	public static final String IMEI_UNKNOWN = "unknown";
	public static final int SDCARD_ABSENT_N0 = -1;
	
	public static final Uri BOOKMARKS_URI = Uri
	.parse("content://browser/bookmarks");
	

	/**
	 * Requests the page icon for every bookmark URL matching the where clause. An empty result
	 * requests nothing. An IllegalStateException is logged and swallowed.
	 */
	public static final void requestBookmarkIcons(ContentResolver cr,
			String where, WebIconDatabase.IconListener listener) {
		Cursor c = null;
		try {
			c = cr.query(BOOKMARKS_URI, new String[] { "url" }, where, null, null);

			if (c.moveToFirst()) {
				final WebIconDatabase db = WebIconDatabase.getInstance();
				do {
					db.requestIconForPageUrl(c.getString(0), listener);
				} while (c.moveToNext());
			}
		} catch (final IllegalStateException e) {
			Log.e(Constants.DEBUG_TAG, "requestAllIcons", e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}
	
	/**
	 * <p>
	 * If cannot get the IMEI, just return "unknown".
	 * </p>
	 */
	public static String getIMEI(Context ctx) {
		String retVal = IMEI_UNKNOWN;
		try {
			final TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

			// This can return null, for example on devices without telephony, so null is mapped to
			// "unknown". Any exception, such as a missing permission, also gives "unknown".
			retVal = telephonyManager.getDeviceId();

			if (retVal == null) {
				retVal = IMEI_UNKNOWN;
			}
		} catch (Exception ex) {
			Log.e(Constants.DEBUG_TAG, "", ex);
			retVal = IMEI_UNKNOWN;
		}

		return retVal;
	}
	
	
	public static int getSdcardSerialNumber() {
		// Returns the volume id of whatever is mounted at /sdcard, or -1 when it cannot be read.
		return getVolumeFatId("/sdcard");
	}

	/**
	 * Returns the FAT volume id of the given mount point, read through
	 * android.os.FileUtils by reflection.
	 * @param volumePathStr the volume path, e.g. "/sdcard"
	 * @return the volume id, or -1 if it cannot be read
	 */
	private static int getVolumeFatId(String volumePathStr) {
		int value = SDCARD_ABSENT_N0;
		try {
			// Catching Throwable covers a missing class or method and also a null result failing
			// to unbox. In every one of those cases the value stays at -1.
			Class<?> c = Class.forName("android.os.FileUtils");
			Method method = c.getMethod("getFatVolumeId", String.class);
			value = (Integer) method.invoke(null, volumePathStr);
		} catch (Throwable t) {
			t.printStackTrace();
		}
        return value;
    }
	
}
