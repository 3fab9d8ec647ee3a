// Stand-in for the Stripe SDK (billing, not served here): only the members the app calls.
// It answers unpaid: every card is declined, unless a test's own call to acceptNextToken lets the
// next one through. The tokens it issues are kept as paid, for the API server stand-in to check.
package com.stripe.android;

import android.content.Context;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class Stripe {

    private static final Set<String> paidTokens = Collections.synchronizedSet(new HashSet<String>());
    private static boolean acceptNext;

    public Stripe(Context context, String publishableKey) {
    }

    /**
     * For tests only: the next card is charged and gets a token.
     */
    public static void acceptNextToken() {
        acceptNext = true;
    }

    public static boolean isPaid(String tokenId) {
        return paidTokens.contains(tokenId);
    }

    public void createToken(Card card, TokenCallback callback) {
        if (!acceptNext) {
            callback.onError(new Exception("Your card was declined."));
            return;
        }
        acceptNext = false;
        Token token = new Token("tok_" + UUID.randomUUID().toString().replace("-", ""));
        paidTokens.add(token.getId());
        callback.onSuccess(token);
    }
}
