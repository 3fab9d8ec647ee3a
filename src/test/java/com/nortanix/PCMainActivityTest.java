package com.nortanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.nortanix.activities.PCMainActivity;
import com.nortanix.activities.PCPreLoginActivity;
import com.nortanix.server.PCApiServer;
import com.nortanix.utils.PCUserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PCMainActivityTest extends AppTestBase {

    @Test
    public void showsProfileAndPackagesAndRefetchesOnResume() {
        PCApiServer.Account account = logInNewAccount();
        buyEntries(1);
        ActivityController<PCMainActivity> controller = Robolectric.buildActivity(PCMainActivity.class).setup();
        PCMainActivity activity = controller.get();

        waitForText(activity, "You have 1 entry");
        assertEquals(account.name, ((TextView) view(activity, R.id.main_tv_name)).getText().toString());
        int[] buttons = {R.id.buy_btn_one, R.id.buy_btn_two, R.id.buy_btn_three, R.id.buy_btn_four, R.id.buy_btn_five};
        String[] labels = {"Enter\n1 photo\n$0.99", "Enter\n3 photos\n$2.49", "Enter\n5 photos\n$3.99",
                "Enter\n10 photos\n$6.99", "Enter\n20 photos\n$11.99"};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(labels[i], ((Button) view(activity, buttons[i])).getText().toString());
        }
        assertFalse("the sixth package has no button", texts(activity.getWindow().getDecorView()).contains("Enter\n50 photos\n$24.99"));

        buyEntries(2);
        controller.pause().resume();
        waitForText(activity, "You have 4 entries");
    }

    @Test
    public void leavingBeforeTheProfileArrivesCancelsItsRequests() {
        logInNewAccount();
        PCMainActivity activity = destroyBeforeAnswers(backgroundThreads(), () -> controller(PCMainActivity.class));
        assertEquals("", ((TextView) view(activity, R.id.main_tv_name)).getText().toString());
    }

    @Test
    public void shareCouponAndTermsStartTheirIntents() {
        logInNewAccount();
        PCMainActivity activity = start(PCMainActivity.class);

        click(activity, R.id.main_btn_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        click(activity, R.id.main_btn_coupon);
        assertEquals(activity.getString(R.string.coupon_url), shadowOf(activity).getNextStartedActivity().getDataString());
        click(activity, R.id.tv_terms);
        assertEquals("http://photo-contest.example/rules", shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(app()).checkActivities(true);
        click(activity, R.id.main_btn_share);
        waitForText(activity, R.string.no_app);
    }

    @Test
    public void logOutRemovesTokenAndOpensPreLogin() {
        logInNewAccount();
        PCMainActivity activity = start(PCMainActivity.class);
        click(activity, R.id.main_btn_logout);
        assertNull(PCUserManager.readAccessToken(app()));
        nextStarted(PCPreLoginActivity.class);
    }
}
