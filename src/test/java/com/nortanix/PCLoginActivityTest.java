package com.nortanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.facebook.login.LoginManager;
import com.nortanix.activities.PCLoginActivity;
import com.nortanix.activities.PCMainActivity;
import com.nortanix.activities.PCRegistrationActivity;
import com.nortanix.utils.PCUserManager;

import java.util.Arrays;

import org.junit.Test;

public class PCLoginActivityTest extends AppTestBase {

    private static void typeLogin(Activity activity, String email, String password) {
        ((EditText) view(activity, R.id.login_et_login)).setText(email);
        ((EditText) view(activity, R.id.login_et_password)).setText(password);
        click(activity, R.id.login_btn_login);
    }

    @Test
    public void emailLogin() {
        String username = unique("ann");
        register(username);
        PCLoginActivity activity = start(PCLoginActivity.class);

        typeLogin(activity, "", "secret");
        waitForText(activity, R.string.email_empty);
        typeLogin(activity, username + "@example.com", "");
        waitForText(activity, R.string.password_empty);
        typeLogin(activity, username + "@example.com", "wrong");
        waitForText(activity, R.string.problems_with_connection);
        assertNull(PCUserManager.readAccessToken(app()));

        typeLogin(activity, username + "@example.com", "secret");
        waitFor("the token", () -> PCUserManager.readAccessToken(app()) != null);
        assertSame(server.account(username), server.accountOfToken(PCUserManager.readAccessToken(app())));
        nextStarted(PCMainActivity.class);
    }

    @Test
    public void facebookSignInFromLoginScreen() {
        PCLoginActivity activity = start(PCLoginActivity.class);
        click(activity, R.id.login_btn_facebook);
        Intent providerScreen = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginManager.LOGIN_ACTION, providerScreen.getAction());
        assertEquals(Arrays.asList("public_profile", "email"), providerScreen.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS));

        String providerToken = unique("facebook-token-");
        shadowOf(activity).receiveResult(providerScreen, Activity.RESULT_OK, new Intent().putExtra("access_token", providerToken));
        waitFor("the token", () -> PCUserManager.readAccessToken(app()) != null);
        assertEquals("facebook:" + providerToken, server.accountOfToken(PCUserManager.readAccessToken(app())).provider);
        nextStarted(PCMainActivity.class);
    }

    @Test
    public void registerOpensRegistration() {
        click(start(PCLoginActivity.class), R.id.login_btn_register);
        nextStarted(PCRegistrationActivity.class);
    }
}
