/*
 * Reads two device identifiers: the telephony device ID, falling back to unknown, and the FAT
 * volume ID of /sdcard, found by reflection on android.os.FileUtils and falling back to -1.
 */
package com.hz.game.spiderman.paypal;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * Util class used to get device information like sdcard id, phone IMEI, etc.
 */
public class AndroidUtil {
    
	public static final String IMEI_UNKNOWN = "unknown";
	
    public static final int SDCARD_ABSENT_N0 = -1;

    public static String getIMEI(Context ctx) {
        try {
            TelephonyManager telephonyManager =
                (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
            String s = telephonyManager.getDeviceId();
            // Both the null path and the exception path yield IMEI_UNKNOWN, so callers never get
            // null.
            return (s == null) ? IMEI_UNKNOWN: s;
        } catch (Exception e) {
		    return IMEI_UNKNOWN;
	    }
    }

    public static int getSdcardSerialNumber() {
        return getVolumeFatId("/sdcard");
    }
    
    private static int getVolumeFatId(String mountPoint) {
        try {
            Class<?> clz = Class.forName("android.os.FileUtils");
            Method method = clz.getMethod("getFatVolumeId", new Class[] {String.class});
            // The null receiver invokes the method as static; a null result would fail on unboxing
            // and land in the catch below.
            return (Integer) method.invoke(null, mountPoint);
        } catch (Throwable tr) {
            tr.printStackTrace();
            return SDCARD_ABSENT_N0;
        }
    }
    
}
