/*
 * Billing stand-in for the PayPal library (com.paypal.android.MEP), which is not on the registries
 * here: only what PayActivity calls. It takes no payment: every payment ends unpaid.
 */
package com.paypal.android.MEP;

import java.io.Serializable;

/**
 * Travels to PayPalActivity in the intent extra "com.paypal.android.PAYPAL_PAYMENT".
 */
public class PayPalPayment implements Serializable {

	private static final long serialVersionUID = 1L;

	private String _amount;
	private String _currency;
	private String _recipient;
	private String _merchantName;
	private String _itemDescription;

	public void setAmount(String amount) {
		_amount = amount;
	}

	public String getAmount() {
		return _amount;
	}

	public void setCurrency(String currency) {
		_currency = currency;
	}

	public String getCurrency() {
		return _currency;
	}

	public void setRecipient(String recipient) {
		_recipient = recipient;
	}

	public void setMerchantName(String merchantName) {
		_merchantName = merchantName;
	}

	public void setItemDescription(String itemDescription) {
		_itemDescription = itemDescription;
	}

	public String getItemDescription() {
		return _itemDescription;
	}
}
