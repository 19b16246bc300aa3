/*
 * Billing stand-in for the PayPal library (com.paypal.android.MEP), which is not on the registries
 * here: only what PayActivity calls. It takes no payment: every payment ends unpaid.
 */
package com.paypal.android.MEP;

import android.content.Context;
import android.widget.Button;

public class CheckoutButton extends Button {

	public CheckoutButton(Context context) {
		super(context);
		setText("Pay with PayPal");
	}
}
