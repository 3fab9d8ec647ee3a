package com.nortanix;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.EditText;

import com.nortanix.activities.PCLoginActivity;
import com.nortanix.activities.PCMainActivity;
import com.nortanix.activities.PCRegistrationActivity;
import com.nortanix.utils.PCUserManager;

import java.util.Set;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class PCLoginActivityTest extends AppTestBase {

    private static void typeLogin(Activity activity, String email, String password) {
        ((EditText) view(activity, R.id.login_et_login)).setText(email);
        ((EditText) view(activity, R.id.login_et_password)).setText(password);
        waitForNoMessage(activity);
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
    public void leavingDuringLoginCancelsIt() {
        String username = unique("abe");
        register(username);
        Set<Thread> before = backgroundThreads();
        ActivityController<PCLoginActivity> controller = controller(PCLoginActivity.class);
        destroyBeforeAnswers(before, () -> {
            typeLogin(controller.get(), username + "@example.com", "secret");
            return controller;
        });
        assertNull(PCUserManager.readAccessToken(app()));
    }

    @Test
    public void facebookSignInFromLoginScreen() {
        assertFacebookSignInOpensMain(start(PCLoginActivity.class), R.id.login_btn_facebook);
    }

    @Test
    public void registerOpensRegistration() {
        click(start(PCLoginActivity.class), R.id.login_btn_register);
        nextStarted(PCRegistrationActivity.class);
    }
}
