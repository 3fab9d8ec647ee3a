/*
 * Drives the pre-login screen through each of its sign-in routes and checks what each one leaves
 * behind: a saved access token, an error text or the next started screen. The Facebook and Google
 * cases play the provider's part by answering the started intent with receiveResult, so the app's
 * result handling runs without any real provider.
 */
package com.nortanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.nortanix.activities.PCLoginActivity;
import com.nortanix.activities.PCMainActivity;
import com.nortanix.activities.PCPreLoginActivity;
import com.nortanix.activities.PCRegistrationActivity;
import com.nortanix.utils.PCUserManager;

import java.util.Set;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class PCPreLoginActivityTest extends AppTestBase {

    @Test
    public void facebookSignIn() {
        PCPreLoginActivity activity = start(PCPreLoginActivity.class);

        // The first answer is RESULT_CANCELED with no "error_message" extra, which the callback
        // manager treats as a plain cancel: no screen starts and no error text appears.
        click(activity, R.id.pre_login_btn_facebook);
        Intent providerScreen = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(providerScreen, Activity.RESULT_CANCELED, new Intent());
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(texts(activity.getWindow().getDecorView()).contains("Login failed"));

        click(activity, R.id.pre_login_btn_facebook);
        providerScreen = shadowOf(activity).getNextStartedActivity();
        // The same cancel code with an "error_message" extra goes to the error callback instead,
        // so the message is shown and no token is stored.
        shadowOf(activity).receiveResult(providerScreen, Activity.RESULT_CANCELED, new Intent().putExtra("error_message", "Login failed"));
        waitForText(activity, "Login failed");
        assertNull(PCUserManager.readAccessToken(app()));

        assertFacebookSignInOpensMain(activity, R.id.pre_login_btn_facebook);
    }

    @Test
    public void leavingDuringSocialLoginCancelsIt() {
        // Snapshot of the background threads taken before the screen exists, handed to
        // destroyBeforeAnswers as its baseline.
        Set<Thread> before = backgroundThreads();
        ActivityController<PCPreLoginActivity> controller = controller(PCPreLoginActivity.class);
        destroyBeforeAnswers(before, () -> {
            signInWithFacebook(controller.get(), R.id.pre_login_btn_facebook);
            return controller;
        });
        // No token may be saved for a sign-in whose screen was destroyed before the answer came.
        assertNull(PCUserManager.readAccessToken(app()));
    }

    @Test
    public void googleSignIn() throws Exception {
        PCPreLoginActivity activity = start(PCPreLoginActivity.class);
        click(activity, R.id.pre_login_btn_google);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoogleSignInApi.SIGN_IN_ACTION, chooser.getAction());

        String email = unique("gina") + "@example.com";
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", new GoogleSignInAccount(email)));
        waitFor("the token", () -> PCUserManager.readAccessToken(app()) != null);
        // The server must record the provider as "google:" followed by the token GoogleAuthUtil
        // issues for this email's "com.google" account, so the test asks for that same token to
        // compare.
        String providerToken = GoogleAuthUtil.getToken(app(), new Account(email, "com.google"), "scope");
        assertEquals("google:" + providerToken, server.accountOfToken(PCUserManager.readAccessToken(app())).provider);
        nextStarted(PCMainActivity.class);
    }

    @Test
    public void loginAndRegisterOpenTheirScreens() {
        PCPreLoginActivity activity = start(PCPreLoginActivity.class);
        click(activity, R.id.login_btn_login);
        nextStarted(PCLoginActivity.class);
        click(activity, R.id.pre_login_btn_register);
        nextStarted(PCRegistrationActivity.class);
    }
}
