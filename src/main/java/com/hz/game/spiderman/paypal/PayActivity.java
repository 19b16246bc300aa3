/*
 * Runs a PayPal purchase that ends in AdFree.setAdFree. A description screen is shown first. Its
 * confirm button switches to the pay layout, shows a spinner and starts the PayPal SDK setup on a
 * background thread. When setup is done, the checkout button is added to the panel and the spinner
 * is dismissed. Tapping checkout builds a payment from PaypalConstants and opens PayPalActivity.
 * Its result is routed to the success, cancel or failure handler, and success marks the app
 * ad-free and closes the activity.
 */
package com.hz.game.spiderman.paypal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.hz.game.stickswing.R;
import com.paypal.android.MEP.CheckoutButton;
import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalActivity;
import com.paypal.android.MEP.PayPalPayment;

public class PayActivity extends Activity implements View.OnClickListener {

	private CheckoutButton _launchPayPalButton;
	/**
	 * Set on the first checkout click and cleared on any activity result, so repeated taps start
	 * only one PayPal activity.
	 */
	private boolean _launchedPayment = false;
	private ProgressDialog _progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_description);
		findViewById(R.id.pay_confirm).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loadReviewPage();
					}
				});
	}

	public void loadReviewPage() {
		// The pay layout must be in place before updateResultsInUi runs, because that method looks
		// up paypal_btn_panel in the current content view.
		setContentView(R.layout.pay);
		_progressDialog = new ProgressDialog(this);
		_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		_progressDialog.setMessage(getString(R.string.load_paypal));
		// Not cancelable, so the spinner stays until updateResultsInUi dismisses it.
		_progressDialog.setCancelable(false);
		_progressDialog.show();
		startPayPalInit();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// 10001 is the id that initPayPal gives the checkout button.
		if (id == 10001) {
			if (!_launchedPayment) {
				_launchedPayment = true;
				PayPalPayment payment = new PayPalPayment();
				payment.setAmount(PaypalConstants.BILL_AMOUNT);
				payment.setCurrency(PaypalConstants.CURRENCY);
				payment.setRecipient(PaypalConstants.getRecipient());
				payment.setMerchantName(getString(R.string.merchant_name));
				payment.setItemDescription(getString(R.string.item_desc) + " "
						+ SerialNumberGenerator.getItemNumber(this));
				Intent paypalIntent = new Intent(this, PayPalActivity.class);
				paypalIntent.putExtra("com.paypal.android.PAYPAL_PAYMENT", payment);
				// Request code 1 is the one onActivityResult checks.
				startActivityForResult(paypalIntent, 1);
			}
		} else if (id == R.id.pay_confirm) {
			setContentView(R.layout.pay);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cleared before the request code check, so every result, including unknown codes,
		// re-enables checkout.
		_launchedPayment = false;
		if (requestCode == 1) {
			String transactionId = null;
			switch (resultCode) {
			case Activity.RESULT_OK:
				transactionId = data
						.getStringExtra("com.paypal.android.TRANSACTION_ID");
				paymentSucceeded(transactionId);
				break;
			case Activity.RESULT_CANCELED:
				paymentCanceled();
				break;
			// Result code 2 is handled as a failure that carries error id and message extras.
			case 2:
				String errorID = data.getStringExtra("com.paypal.android.ERROR_ID");
				String errorMessage = data.getStringExtra("com.paypal.android.ERROR_MESSAGE");
				paymentFailed(errorID, errorMessage);
				break;
			default:
				break;
			}
		}
	}

	public void paymentFailed(String errorID, String errorMessage) {
		// Error id -1 shows the app's generic error string instead of the SDK message.
		if ("-1".equals(errorID)) {
			showMessage(R.string.paypal_error);
		} else {
			showMessage(errorMessage);
		}
	}

	public void paymentSucceeded(String transactionID) {
		// Stores the serial before finishing, so the ad-free state outlives this activity.
		AdFree.setAdFree(this);
		showMessage(R.string.payment_success);
		finish();
	}

	private void showMessage(String message) {
		Toast.makeText(PayActivity.this, message, Toast.LENGTH_LONG).show();
	}

	private void showMessage(int messageId) {
		Toast.makeText(PayActivity.this, messageId, Toast.LENGTH_LONG).show();
	}

	public void paymentCanceled() {
		System.out.println("payment canceled");
	}

	// *********************************************************
	// **********************PayPal SDK stuff*******************
	// *********************************************************

	final Handler mHandler = new Handler();

	// Create runnable for posting
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUi();
		}
	};

	/**
	 * Starts the PayPal initialization. By using a separate thread for this, we
	 * take this work off the UI thread.
	 */
	protected void startPayPalInit() {
		// initPayPal runs on this worker thread. Views are touched only in updateResultsInUi,
		// which mHandler posts back to the thread that created the activity.
		Thread t = new Thread() {
			public void run() {
				initPayPal();
				// Post back to runnable
				mHandler.post(mUpdateResults);
			}
		};
		t.start();
	}

	/**
	 * Updates the PayPal UI.
	 */
	private void updateResultsInUi() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.paypal_btn_panel);
		ll.addView(_launchPayPalButton);
		_progressDialog.dismiss();
	}

	/**
	 * Initialize the PayPal SDK and create the checkout button.
	 */
	private void initPayPal() {
		// Get PayPal Singleton
		PayPal ppObj = PayPal.getInstance();

		// If the PayPal Singleton doesn't exist yet, create it
		if (ppObj == null) {
			// Initialize the static PayPal Singleton
			ppObj = PayPal.initWithAppID(getBaseContext(),
					PaypalConstants.getAppId(), PaypalConstants.getEnv());

		}

		// Set the language for the button
		ppObj.setLang("en_US");

		ppObj.setShippingEnabled(false);

		// Get the checkout button
		_launchPayPalButton = ppObj.getPaymentButton(3,
				this, 0);

		// These params are set on the worker thread and take effect when updateResultsInUi adds
		// the button to the panel.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.bottomMargin = 10;

		// Place the PayPal button at the bottom of its container.
		_launchPayPalButton.setLayoutParams(params);

		// PayPal button ID.
		_launchPayPalButton.setId(10001);

		// Check out button onClickListener.
		_launchPayPalButton.setOnClickListener(this);

	}

}
