/*
 * Billing stand-in for the PayPal library (com.paypal.android.MEP), which is not on the registries
 * here: only what PayActivity calls. It takes no payment: every payment ends unpaid.
 */
package com.paypal.android.MEP;

import android.content.Context;

public class PayPal {

	private static PayPal _instance;

	/** Null until initWithAppID. */
	public static PayPal getInstance() {
		return _instance;
	}

	public static PayPal initWithAppID(Context context, String appId, int env) {
		_instance = new PayPal();
		return _instance;
	}

	public void setLang(String lang) {
	}

	public void setShippingEnabled(boolean enabled) {
	}

	public CheckoutButton getPaymentButton(int type, Context context, int textType) {
		return new CheckoutButton(context);
	}
}
