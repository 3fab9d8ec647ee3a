// Stand-in for the PayPal SDK (billing, not served here): only the members the app calls.
package com.paypal.android.sdk.payments;

public class ProofOfPayment {

    private final String paymentId;

    ProofOfPayment(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getPaymentId() {
        return paymentId;
    }
}
