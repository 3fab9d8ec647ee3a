/*
 * Jackson body for buying a package, sending the package id with a Stripe or PayPal token.
 */
package com.nortanix.data.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * NON_NULL drops any token left null, so only the tokens that were set appear in the body;
 * package_id is a primitive int and is always written, as 0 if never set.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BuyPackageRequest {
    @JsonProperty("package_id")
    private int packageId;

    @JsonProperty("stripe_token")
    private String stripeToken;

    @JsonProperty("paypal_token")
    private String paypalToken;

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public String getStripeToken() {
        return stripeToken;
    }

    public void setStripeToken(String stripeToken) {
        this.stripeToken = stripeToken;
    }

    public String getPaypalToken() {
        return paypalToken;
    }

    public void setPaypalToken(String paypalToken) {
        this.paypalToken = paypalToken;
    }
}
