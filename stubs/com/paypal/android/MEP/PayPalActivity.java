/*
 * Billing stand-in for the PayPal library (com.paypal.android.MEP), which is not on the registries
 * here: only what PayActivity calls. It takes no payment: every payment ends unpaid.
 */
package com.paypal.android.MEP;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Reads the payment and answers at once: unpaid (RESULT_CANCELED), unless a test has set another
 * answer with answerNext, which holds for one payment.
 */
public class PayPalActivity extends Activity {

	public static final String EXTRA_PAYMENT = "com.paypal.android.PAYPAL_PAYMENT";

	private static int _nextResultCode = RESULT_CANCELED;
	private static Intent _nextResultData;

	/** For tests only: the answer to the next payment. */
	public static void answerNext(int resultCode, Intent data) {
		_nextResultCode = resultCode;
		_nextResultData = data;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PayPalPayment payment = (PayPalPayment) getIntent().getSerializableExtra(EXTRA_PAYMENT);
		if (payment == null) {
			setResult(RESULT_CANCELED);
		} else {
			setResult(_nextResultCode, _nextResultData);
		}
		_nextResultCode = RESULT_CANCELED;
		_nextResultData = null;
		finish();
	}
}
