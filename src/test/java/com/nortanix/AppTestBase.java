package com.nortanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.nortanix.activities.PCMainActivity;
import com.nortanix.data.impl.PCApiClient;
import com.nortanix.data.model.request.BuyPackageRequest;
import com.nortanix.data.model.request.RegisterRequest;
import com.nortanix.server.PCApiServer;
import com.nortanix.utils.BackgroundThread;
import com.nortanix.utils.PCUserManager;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app under Robolectric against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

    private static final AtomicInteger counter = new AtomicInteger();

    /** The activities that start() made, whose messages the test lets go at its end. */
    private static final List<Activity> started = new ArrayList<>();

    protected PCApiServer server;

    @Before
    public void pointAppAtServer() throws IOException {
        server = PCApiServer.shared();
        PCUserManager.saveApiUrl(app(), server.url());
    }

    /** A message left showing would hold the next test's first one in the queue. */
    @After
    public void letMessagesGo() {
        for (Activity activity : started) {
            waitForNoMessage(activity);
        }
        started.clear();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static <T extends Activity> ActivityController<T> controller(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        started.add(controller.get());
        settle();
        return controller;
    }

    protected static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        return controller(activityClass, intent).get();
    }

    protected static <T extends Activity> ActivityController<T> controller(Class<T> activityClass) {
        return controller(activityClass, new Intent(app(), activityClass));
    }

    protected static <T extends Activity> T start(Class<T> activityClass) {
        return controller(activityClass).get();
    }

    /** The app's background threads that are alive. */
    protected static Set<Thread> backgroundThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(BackgroundThread.class::isInstance).collect(Collectors.toSet());
    }

    /**
     * Has the activity send its requests and destroys it while the server holds back its answers; then runs the
     * main looper until the background threads started since {@code before} have ended, so any answer is in.
     */
    protected <T extends Activity> T destroyBeforeAnswers(Set<Thread> before, Supplier<ActivityController<T>> requests) {
        ActivityController<T> controller;
        synchronized (server) {
            controller = requests.get();
            controller.pause().stop().destroy();
        }
        Set<Thread> threads = backgroundThreads();
        threads.removeAll(before);
        waitFor("the background threads to end", () -> threads.stream().noneMatch(Thread::isAlive));
        settle();
        return controller.get();
    }

    /** Runs what the main looper has, letting 50 ms pass, so animations and delays go on. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            settle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity that the app started, which must be of the given class. */
    protected static Intent nextStarted(Class<?> activityClass) {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(activityClass.getName())) {
                return intent;
            }
        }
        fail(activityClass.getSimpleName() + " was not started");
        return null;
    }

    /** The view and all views below it, parents before their children. */
    private static List<View> views(View view) {
        List<View> views = new ArrayList<>();
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views.addAll(views(((ViewGroup) view).getChildAt(i)));
            }
        }
        return views;
    }

    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (View each : views(view)) {
            if (each instanceof TextView) {
                texts.add(((TextView) each).getText().toString());
            }
        }
        return texts;
    }

    /** Waits until the activity shows the text, as a message or on a view. */
    protected static void waitForText(Activity activity, String text) {
        waitFor("\"" + text + "\"", () -> texts(activity.getWindow().getDecorView()).contains(text));
    }

    protected static void waitForText(Activity activity, int stringId) {
        waitForText(activity, activity.getString(stringId));
    }

    /**
     * Waits until the activity shows no message. A message shown while another still shows is queued,
     * and the support library holds a queued message only weakly, so a GC can lose it: a test lets
     * one message go before it taps out the next.
     */
    protected static void waitForNoMessage(Activity activity) {
        waitFor("no message", () -> views(activity.getWindow().getDecorView()).stream()
                .noneMatch(Snackbar.SnackbarLayout.class::isInstance));
    }

    protected static <T extends View> T view(Activity activity, int id) {
        T view = activity.findViewById(id);
        assertNotNull(view);
        return view;
    }

    protected static void click(Activity activity, int id) {
        view(activity, id).performClick();
        settle();
    }

    /** A name no other test has used. */
    protected static String unique(String name) {
        return name + counter.incrementAndGet();
    }

    /** Registers an account through the app's API client; its email is username@example.com, its password "secret". */
    protected static String register(String username) {
        RegisterRequest request = new RegisterRequest(username, "secret", "Name " + username, "Surname",
                username + "@example.com", "1990-01-01T00:00:00", "Canada");
        return PCApiClient.getInstance().register(request).toBlocking().first().getUser().getSnapshotToken();
    }

    /** A new account, logged in. */
    protected PCApiServer.Account logInNewAccount() {
        String token = register(unique("user"));
        PCUserManager.saveAccessToken(app(), token);
        return server.accountOfToken(token);
    }

    /** Buys a package for the logged-in account, paid by card behind the purchase check. */
    protected static void buyEntries(int packageId) {
        Stripe.acceptNextToken();
        String[] token = new String[1];
        new Stripe(app(), "key").createToken(new Card("4242424242424242", 12, 2040, "123"), new TokenCallback() {
            @Override
            public void onSuccess(Token result) {
                token[0] = result.getId();
            }

            @Override
            public void onError(Exception error) {
                throw new AssertionError(error);
            }
        });
        BuyPackageRequest request = new BuyPackageRequest();
        request.setPackageId(packageId);
        request.setStripeToken(token[0]);
        PCApiClient.getInstance().buyPackage(request).toBlocking().first();
    }

    /** Taps the Facebook button and has the provider answer with a new token, which it returns. */
    protected static String signInWithFacebook(Activity activity, int button) {
        click(activity, button);
        Intent providerScreen = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginManager.LOGIN_ACTION, providerScreen.getAction());
        assertEquals(Arrays.asList("public_profile", "email"), providerScreen.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS));

        String providerToken = unique("facebook-token-");
        shadowOf(activity).receiveResult(providerScreen, Activity.RESULT_OK, new Intent().putExtra("access_token", providerToken));
        return providerToken;
    }

    /** Facebook sign-in through the button: the provider's token logs in a facebook account and the main screen opens. */
    protected void assertFacebookSignInOpensMain(Activity activity, int button) {
        String providerToken = signInWithFacebook(activity, button);
        waitFor("the token", () -> PCUserManager.readAccessToken(app()) != null);
        assertEquals("facebook:" + providerToken, server.accountOfToken(PCUserManager.readAccessToken(app())).provider);
        nextStarted(PCMainActivity.class);
    }
}
