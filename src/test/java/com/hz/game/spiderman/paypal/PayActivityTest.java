/*
 * Drives the payment screen end to end under Robolectric. Confirming shows a progress dialog until
 * the checkout button is added. Clicking that button starts the PayPal activity for a result, and
 * that activity's answer is fed back to the payment screen. pay() does these shared steps and
 * checks the payment it sends. Each test then checks what one answer leaves in AdFree, in the
 * toasts, and in whether the screen finishes.
 */
package com.hz.game.spiderman.paypal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.hz.game.stickswing.R;
import com.paypal.android.MEP.PayPalActivity;
import com.paypal.android.MEP.PayPalPayment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /**
     * Confirms, waits for the checkout button, clicks it, runs the PayPal stand-in on the payment
     * and hands its answer back.
     */
    private static PayActivity pay(int resultCode, Intent answer) throws Exception {
        PayActivity pay = Robolectric.setupActivity(PayActivity.class);
        pay.findViewById(R.id.pay_confirm).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        View button = null;
        // Polls up to 250 times at 20 ms each, about 5 s in all. It idles the main looper on each
        // pass so work posted back from the background runs, and stops as soon as a view with id
        // 10001 exists.
        for (int i = 0; i < 250 && button == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            button = pay.findViewById(10001);
        }
        // That view must be the first child of the button panel, and the progress dialog must be
        // gone by the time it appears.
        assertEquals(((LinearLayout) pay.findViewById(R.id.paypal_btn_panel)).getChildAt(0), button);
        assertFalse(progress.isShowing());

        button.performClick();
        ShadowActivity.IntentForResult request = shadowOf(pay).getNextStartedActivityForResult();
        PayPalPayment payment = (PayPalPayment) request.intent
                .getSerializableExtra(PayPalActivity.EXTRA_PAYMENT);
        assertEquals("1.19", payment.getAmount());
        assertEquals("USD", payment.getCurrency());
        // The description must end with the device's item number, the value
        // SerialNumberGenerator.getItemNumber builds from the IMEI and the sd-card serial.
        assertTrue(payment.getItemDescription().endsWith(SerialNumberGenerator.getItemNumber(pay)));

        // When answer is null, nothing is queued, resultCode goes unused, and the PayPal activity
        // gives its default result.
        if (answer != null) {
            PayPalActivity.answerNext(resultCode, answer);
        }
        // Building the PayPal activity from the request intent and running setup makes it finish
        // at once. Its result code and intent then go to receiveResult as the system would deliver
        // them.
        PayPalActivity payPal = Robolectric.buildActivity(PayPalActivity.class, request.intent)
                .setup().get();
        assertTrue(payPal.isFinishing());
        shadowOf(pay).receiveResult(request.intent, shadowOf(payPal).getResultCode(),
                shadowOf(payPal).getResultIntent());
        return pay;
    }

    @Test
    public void theStandInAnswersUnpaidAndNothingChanges() throws Exception {
        // No serial is stored and the screen stays open.
        PayActivity pay = pay(0, null);
        assertNull(AdFree.getSN(pay));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aPaidAnswerStoresTheSerialNumber() throws Exception {
        PayActivity pay = pay(Activity.RESULT_OK,
                new Intent().putExtra("com.paypal.android.TRANSACTION_ID", "T-1"));
        assertEquals(SerialNumberGenerator.getSN(pay), AdFree.getSN(pay));
        assertEquals(8, AdFree.getSN(pay).length());
        assertEquals(pay.getString(R.string.payment_success), ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void errorAnswersShowTheirMessages() throws Exception {
        // An error id of "-1" shows the generic paypal_error string, while an id with a message
        // shows that message. The same test calls pay() twice, and neither error answer stores a
        // serial.
        PayActivity pay = pay(2, new Intent().putExtra("com.paypal.android.ERROR_ID", "-1"));
        assertEquals(pay.getString(R.string.paypal_error), ShadowToast.getTextOfLatestToast());
        pay = pay(2, new Intent().putExtra("com.paypal.android.ERROR_ID", "5")
                .putExtra("com.paypal.android.ERROR_MESSAGE", "Card declined"));
        assertEquals("Card declined", ShadowToast.getTextOfLatestToast());
        assertNull(AdFree.getSN(pay));
    }
}
