// Stand-in for the Stripe SDK (billing, not served here): only the members the app calls.
// The user types the card number, the expiry as MM/YY and the CVC into its three fields.
package com.stripe.android.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.Card;

public class CardInputWidget extends LinearLayout {

    private final EditText numberField;
    private final EditText expiryField;
    private final EditText cvcField;

    public CardInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        numberField = addField(context, "Card number");
        expiryField = addField(context, "MM/YY");
        cvcField = addField(context, "CVC");
    }

    private EditText addField(Context context, String hint) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setInputType(InputType.TYPE_CLASS_PHONE);
        addView(field);
        return field;
    }

    /**
     * Null while a field is empty or the expiry is not MM/YY.
     */
    @Nullable
    public Card getCard() {
        String number = numberField.getText().toString().replace(" ", "");
        String expiry = expiryField.getText().toString();
        String cvc = cvcField.getText().toString();
        if (number.isEmpty() || cvc.isEmpty() || !expiry.matches("\\d{2}/\\d{2}")) {
            return null;
        }
        return new Card(number, Integer.parseInt(expiry.substring(0, 2)), 2000 + Integer.parseInt(expiry.substring(3)), cvc);
    }
}
