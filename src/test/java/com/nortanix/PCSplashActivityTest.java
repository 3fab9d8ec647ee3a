/*
 * Starts the splash screen with or without a saved token and checks that it routes only after its
 * delay: to pre-login without a token, to main with one.
 */
package com.nortanix;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nortanix.activities.PCMainActivity;
import com.nortanix.activities.PCPreLoginActivity;
import com.nortanix.activities.PCSplashActivity;
import com.nortanix.utils.PCUserManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PCSplashActivityTest extends AppTestBase {

    private void startSplashAndWait() {
        Robolectric.buildActivity(PCSplashActivity.class).setup();
        // At 900 ms nothing may have started yet; the next 100 ms bring the total to 1000 ms, by
        // which the route must be taken. Peeking leaves the intent queued for nextStarted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull("routed before the delay", shadowOf(app()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void withoutSavedTokenOpensPreLogin() {
        startSplashAndWait();
        nextStarted(PCPreLoginActivity.class);
    }

    @Test
    public void withSavedTokenOpensMain() {
        PCUserManager.saveAccessToken(app(), "saved-token");
        startSplashAndWait();
        nextStarted(PCMainActivity.class);
    }
}
