// Stand-in for the Stripe SDK (billing, not served here): only the members the app calls.
package com.stripe.android.model;

import java.util.Calendar;

public class Card {

    private final String number;
    private final int expMonth;
    private final int expYear;
    private final String cvc;

    public Card(String number, int expMonth, int expYear, String cvc) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }

    /**
     * The number passes the Luhn check, the expiry month is not past and the CVC has 3 or 4 digits.
     */
    public boolean validateCard() {
        return validateNumber() && validateExpiryDate() && cvc.matches("\\d{3,4}");
    }

    private boolean validateNumber() {
        if (!number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private boolean validateExpiryDate() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        return expMonth >= 1 && expMonth <= 12
                && (expYear > year || expYear == year && expMonth >= now.get(Calendar.MONTH) + 1);
    }
}
