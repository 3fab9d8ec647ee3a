// Stand-in for the PayPal SDK (billing, not served here): only the members the app calls.
// Only a test's own call to approve makes a confirmation; the payment ids it issues are kept as
// paid, for the API server stand-in to check.
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PaymentConfirmation implements Parcelable {

    private static final Set<String> paidPaymentIds = Collections.synchronizedSet(new HashSet<String>());

    private final ProofOfPayment proofOfPayment;

    private PaymentConfirmation(String paymentId) {
        proofOfPayment = new ProofOfPayment(paymentId);
    }

    /**
     * For tests only: the payment is made and confirmed.
     */
    public static PaymentConfirmation approve() {
        PaymentConfirmation confirmation = new PaymentConfirmation("PAY-" + UUID.randomUUID());
        paidPaymentIds.add(confirmation.proofOfPayment.getPaymentId());
        return confirmation;
    }

    public static boolean isPaid(String paymentId) {
        return paidPaymentIds.contains(paymentId);
    }

    public ProofOfPayment getProofOfPayment() {
        return proofOfPayment;
    }

    public JSONObject toJSONObject() throws JSONException {
        return new JSONObject().put("response", new JSONObject().put("id", proofOfPayment.getPaymentId()).put("state", "approved"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(proofOfPayment.getPaymentId());
    }

    public static final Creator<PaymentConfirmation> CREATOR = new Creator<PaymentConfirmation>() {
        @Override
        public PaymentConfirmation createFromParcel(Parcel source) {
            return new PaymentConfirmation(source.readString());
        }

        @Override
        public PaymentConfirmation[] newArray(int size) {
            return new PaymentConfirmation[size];
        }
    };
}
