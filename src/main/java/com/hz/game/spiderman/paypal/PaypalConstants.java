/*
 * Supplies the amount, currency, recipient, app ID and environment that PayActivity passes to the
 * PayPal SDK. Each getter returns the live value rather than the test one.
 */
package com.hz.game.spiderman.paypal;

public class PaypalConstants {

	public final static String MERCHANT_NAME = "ExampleStudio";
	public final static String BILL_AMOUNT = "1.19";
	public final static String CURRENCY = "USD";

	private final static String TEST_RECIPIENT = "test-seller@merchant.example";
	private final static String RECIPIENT = "seller@merchant.example";
	private final static String TEST_APP_ID = "YOUR_PAYPAL_TEST_APP_ID";
	private final static String APP_ID = "YOUR_PAYPAL_APP_ID";
	private final static boolean IS_ENV_LIVE = true;

	public static String getRecipient() {
		
		return RECIPIENT;
	}

	public static String getAppId() {
		return APP_ID;
	}

	public static int getEnv() {
		// live environment
		return 1;
	}
}
