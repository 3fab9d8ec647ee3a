// Stand-in for the Stripe SDK (billing, not served here): only the members the app calls.
package com.stripe.android;

import com.stripe.android.model.Token;

public interface TokenCallback {
    void onSuccess(Token token);

    void onError(Exception error);
}
