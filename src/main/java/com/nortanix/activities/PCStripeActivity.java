/*
 * Collects card details, turns a valid card into a Stripe token, and returns the token's id to the
 * caller as the EXTRA_TOKEN extra with RESULT_OK before finishing. Errors from Stripe show a
 * message and keep the screen open.
 */
package com.nortanix.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortanix.R;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.android.view.CardInputWidget;

public class PCStripeActivity extends PCBaseActivity {

    @Bind(R.id.card_input_widget)
    CardInputWidget cardInputWidget;

    public static final String EXTRA_TOKEN = "EXTRA_TOKEN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pcstripe);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.stripe_btn_done)
    public void handleDoneClicked() {
        Card card = cardInputWidget.getCard();
        // A null or invalid card does nothing, and no message is shown.
        if (card != null && card.validateCard()) {
            hideKeyboard();

            getStripeToken(card);

        }
    }

    private void getStripeToken(Card card) {
        showProgress(R.string.loading);
        Stripe stripe = new Stripe(this, getString(R.string.stripe_api_key));
        stripe.createToken(card, new TokenCallback() {
            @Override
            public void onSuccess(Token token) {
                // The launching intent is reused as the result data; progress is not hidden,
                // because the activity finishes.
                Intent i = getIntent();
                i.putExtra(EXTRA_TOKEN, token.getId());
                setResult(RESULT_OK, i);
                finish();
            }

            @Override
            public void onError(Exception error) {
                hideProgress();
                showMessage(error.getLocalizedMessage());
            }
        });
    }
}
