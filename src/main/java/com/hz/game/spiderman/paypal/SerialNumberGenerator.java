package com.hz.game.spiderman.paypal;

import android.content.Context;

/**
 * Derives the purchase's item number and the ad-free serial number from the device.
 */
public class SerialNumberGenerator {

	/**
	 * The device's IMEI and sd-card serial, sent with the payment.
	 */
	public static String getItemNumber(Context context) {
		return AndroidUtil.getIMEI(context) + "-" + AndroidUtil.getSdcardSerialNumber();
	}

	/**
	 * Eight hex digits derived from the item number, so a serial only fits the device it was
	 * bought on.
	 */
	public static String getSN(Context context) {
		return String.format("%08X", getItemNumber(context).hashCode());
	}
}
