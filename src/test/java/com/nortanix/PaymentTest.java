/*
 * Opens the main screen for a freshly logged-in account, picks a package and a payment way from
 * its dialog, then answers the payment screen the way the card or PayPal screen would. Success is
 * judged on the server account, whose entries must go from 0 to 3, and on the texts main shows.
 */
package com.nortanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.nortanix.activities.PCMainActivity;
import com.nortanix.activities.PCStripeActivity;
import com.nortanix.server.PCApiServer;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.stripe.android.Stripe;
import com.stripe.android.view.CardInputWidget;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Buying a package from the main screen, by card (J7) and by PayPal (J8). */
public class PaymentTest extends AppTestBase {

    /** Taps the second package (3 entries) and the payment way at index which. */
    private static Intent choosePayment(PCMainActivity activity, int which) {
        // Waiting for this package text makes sure the package list has loaded before the second
        // buy button is tapped.
        waitForText(activity, "Enter\n3 photos\n$2.49");
        click(activity, R.id.buy_btn_two);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Row 0 opens the card screen and row 1 PayPal, as the two tests check.
        list.performItemClick(null, which, which);
        settle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void typeCard(Activity activity, String number) {
        CardInputWidget widget = view(activity, R.id.card_input_widget);
        // The widget's first three children take number, expiry and CVC, in that order.
        String[] values = {number, "12/40", "123"};
        for (int i = 0; i < values.length; i++) {
            ((EditText) widget.getChildAt(i)).setText(values[i]);
        }
        click(activity, R.id.stripe_btn_done);
    }

    @Test
    public void buyByCard() {
        PCApiServer.Account account = logInNewAccount();
        PCMainActivity main = start(PCMainActivity.class);
        Intent cardScreen = choosePayment(main, 0);
        assertEquals(PCStripeActivity.class.getName(), cardScreen.getComponent().getClassName());

        // This first card screen runs on a copy of cardScreen; no token has been accepted yet, so
        // the card comes back declined and the screen stays open.
        PCStripeActivity declined = start(PCStripeActivity.class, new Intent(cardScreen));
        typeCard(declined, "4242424242424242");
        waitForText(declined, "Your card was declined.");
        assertFalse(declined.isFinishing());
        waitForNoMessage(declined);

        PCStripeActivity stripe = start(PCStripeActivity.class, cardScreen);
        // acceptNextToken lets the next card request succeed; the invalid number typed right after
        // leaves the screen open, and the valid one then finishes it with RESULT_OK.
        Stripe.acceptNextToken();
        typeCard(stripe, "4242424242424241");
        assertFalse("an invalid card is ignored", stripe.isFinishing());
        typeCard(stripe, "4242424242424242");
        assertTrue(stripe.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(stripe).getResultCode());

        // The card screen's own result is passed back to main, which must then add the 3 entries.
        shadowOf(main).receiveResult(cardScreen, Activity.RESULT_OK, shadowOf(stripe).getResultIntent());
        waitForText(main, "3 entries were added to your account.");
        waitForText(main, "You have 3 entries");
        assertEquals(3, account.entries);
    }

    @Test
    public void buyByPayPal() {
        PCApiServer.Account account = logInNewAccount();
        PCMainActivity main = start(PCMainActivity.class);
        Intent paymentScreen = choosePayment(main, 1);
        assertEquals(PaymentActivity.class.getName(), paymentScreen.getComponent().getClassName());
        assertTrue(paymentScreen.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT) instanceof PayPalPayment);

        PaymentActivity unpaid = start(PaymentActivity.class, paymentScreen);
        // The PayPal screen is finished without payment and its result forwarded as it is; no
        // entries may be added.
        shadowOf(main).receiveResult(paymentScreen, shadowOf(unpaid).getResultCode(), shadowOf(unpaid).getResultIntent());
        settle();
        assertEquals(0, account.entries);

        // Only an approved confirmation in a RESULT_OK answer adds the entries.
        Intent confirmation = new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION, PaymentConfirmation.approve());
        shadowOf(main).receiveResult(paymentScreen, Activity.RESULT_OK, confirmation);
        waitForText(main, "You have 3 entries");
        assertEquals(3, account.entries);
    }
}
