/*
 * Fills the registration form field by field, works its date and country dialogs, and checks what
 * the server stores or which message the form shows. FIELDS fixes the order of the text fields,
 * and each test pairs it index by index with its own array of values or messages; pickCountry and
 * type are the shared steps.
 */
package com.nortanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nortanix.activities.PCMainActivity;
import com.nortanix.activities.PCRegistrationActivity;
import com.nortanix.server.PCApiServer;
import com.nortanix.utils.PCUserManager;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PCRegistrationActivityTest extends AppTestBase {

    /**
     * Order matters: firstMissingFieldShowsItsMessage expects the form to report empty fields in
     * exactly this order.
     */
    private static final int[] FIELDS = {R.id.registration_et_username, R.id.registration_et_password,
            R.id.registration_et_name, R.id.registration_et_surname, R.id.registration_et_email};

    private static void type(Activity activity, int id, String text) {
        ((EditText) view(activity, id)).setText(text);
    }

    /**
     * Opens the country list and clicks every row whose adapter item equals name; with no match
     * nothing is clicked and the country stays unset.
     */
    private static void pickCountry(Activity activity, String name) {
        click(activity, R.id.registration_tv_country);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
            }
        }
        settle();
    }

    @Test
    public void registersWithPickedDateAndCountry() {
        String username = unique("carol");
        PCRegistrationActivity activity = start(PCRegistrationActivity.class);
        String[] values = {username, "secret", "Carol", "Smith", username + "@example.com"};
        for (int i = 0; i < FIELDS.length; i++) {
            type(activity, FIELDS[i], values[i]);
        }
        click(activity, R.id.registration_tv_date_of_birth);
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 here is May, as the "May 17 1990" check
        // confirms.
        datePicker.updateDate(1990, 4, 17);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("May 17 1990", ((TextView) view(activity, R.id.registration_tv_date_of_birth)).getText().toString());
        pickCountry(activity, "Canada");
        assertEquals("Canada", ((TextView) view(activity, R.id.registration_tv_country)).getText().toString());
        ((SwitchCompat) view(activity, R.id.registration_switch_accept_terms)).setChecked(true);

        // The default locale is swapped only for the confirm click and the wait, and put back in
        // finally so later tests see the original.
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("ar", "EG")); // a device locale whose digits are not ASCII
        try {
            click(activity, R.id.registration_btn_confirm);
            waitFor("the token", () -> PCUserManager.readAccessToken(app()) != null);
        } finally {
            Locale.setDefault(locale);
        }
        PCApiServer.Account account = server.account(username);
        // The token saved on the device must belong to the account just created.
        assertSame(account, server.accountOfToken(PCUserManager.readAccessToken(app())));
        assertEquals("Canada", account.country);
        // Even under the Arabic locale the date must reach the server as 1990-05-17 in ASCII
        // digits; the time part after T is not checked.
        assertTrue(account.dateOfBirth, account.dateOfBirth.startsWith("1990-05-17T"));
        nextStarted(PCMainActivity.class);
    }

    @Test
    public void firstMissingFieldShowsItsMessage() {
        PCRegistrationActivity activity = start(PCRegistrationActivity.class);
        int[] messages = {R.string.username_empty, R.string.password_empty, R.string.name_empty,
                R.string.surname_empty, R.string.email_empty};
        for (int i = 0; i < FIELDS.length; i++) {
            // Each round waits until no message shows before clicking, so the message found next
            // comes from this click.
            waitForNoMessage(activity);
            click(activity, R.id.registration_btn_confirm);
            waitForText(activity, messages[i]);
            // Field i is filled only after its message is seen, so the next click reports field
            // i+1; the last field, email, gets a valid address.
            type(activity, FIELDS[i], i == FIELDS.length - 1 ? "dan@example.com" : "dan");
        }
        waitForNoMessage(activity);
        click(activity, R.id.registration_btn_confirm);
        // With all five text fields filled, the country is the next required input, then the terms
        // switch.
        waitForText(activity, R.string.country_empty);
        pickCountry(activity, "France");
        waitForNoMessage(activity);
        click(activity, R.id.registration_btn_confirm);
        waitForText(activity, R.string.message_accept_terms);
    }

    @Test
    public void takenUsernameShowsTheServersMessage() {
        String username = unique("erin");
        // The username is registered first so the second form collides with it.
        register(username);
        PCRegistrationActivity activity = start(PCRegistrationActivity.class);
        String[] values = {username, "secret", "Erin", "Jones", username + "@example.com"};
        for (int i = 0; i < FIELDS.length; i++) {
            type(activity, FIELDS[i], values[i]);
        }
        pickCountry(activity, "Canada");
        ((SwitchCompat) view(activity, R.id.registration_switch_accept_terms)).setChecked(true);
        click(activity, R.id.registration_btn_confirm);
        waitForText(activity, "A user with that username already exists.");
    }
}
