/*
 * Base screen for the app's activities. It shows short snackbar messages on the content view,
 * hides the keyboard, and forwards progress calls to the static PCProgressDialog helper. It also
 * hands out a per-activity RxJava scheduler backed by a background thread that is started lazily.
 * Subclasses add their request subscriptions to subscriptions, and onDestroy cancels them and
 * quits that thread, so background work ends with the screen. Shared actions also live here:
 * logout clears the stored token and opens the pre-login screen, and openTermsAndConditions opens
 * the rules page in a browser.
 */
package com.nortanix.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nortanix.R;
import com.nortanix.utils.BackgroundThread;
import com.nortanix.utils.PCProgressDialog;
import com.nortanix.utils.PCUserManager;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class PCBaseActivity extends AppCompatActivity {

    private Scheduler scheduler;
    private BackgroundThread backgroundThread;
    /**
     * Each request a screen subscribes to goes in here, so that onDestroy cancels it.
     */
    protected final CompositeSubscription subscriptions = new CompositeSubscription();


    // ----------------------------------------------------------------------------
    // region ------------------------------VIEWS STUFF-----------------------------
    // ----------------------------------------------------------------------------

    public void showMessage(int messageId) {
        // An id that does not name a string resource makes getString throw here, before any
        // snackbar code runs.
        final String message = getString(messageId);
        showSnackBarMessage(message);
    }

    public void showMessage(String message) {
        showSnackBarMessage(message);
    }

    protected void showSnackBarMessage(String message) {
        final View snackBarBackground = getSnackBarBackground();
        // A null or empty message, or a missing content view, shows nothing and reports nothing to
        // the caller.
        if (snackBarBackground != null && !TextUtils.isEmpty(message)) {
            final Snackbar snackbar = Snackbar.make(snackBarBackground, message, Snackbar.LENGTH_SHORT);
            snackbar.show();
        }
    }

    protected void hideKeyboard() {
        final View view = findViewById(android.R.id.content);
        if (view != null) {
            final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
            // The window token of the content view identifies which window's soft keyboard to
            // close; flag 0 requests no special hiding behaviour.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    // endregion

    // ----------------------------------------------------------------------------
    // region ----------------------------BACKGROUND STUFF--------------------------
    // ----------------------------------------------------------------------------
    protected Scheduler getSchedulerInstance() {
        // Built lazily once per activity; each first call starts a new BackgroundThread whose
        // looper then backs every subscribeOn in this activity, and onDestroy quits it.
        if(scheduler == null){
            backgroundThread = new BackgroundThread();
            backgroundThread.start();
            final Looper backgroundLooper = backgroundThread.getLooper();
            scheduler = AndroidSchedulers.from(backgroundLooper);
        }
        return scheduler;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops pending request callbacks from reaching a destroyed activity; a
        // CompositeSubscription that has been unsubscribed also unsubscribes anything added to it
        // later.
        subscriptions.unsubscribe();
        // The thread exists only if getSchedulerInstance was called at least once during this
        // activity's life.
        if (backgroundThread != null) {
            backgroundThread.quitSafely();
        }
    }


    // ----------------------------------------------------------------------------
    // region ----------------------------PROGRESS STUFF----------------------------
    // ----------------------------------------------------------------------------
    protected void showProgress(final String title, final String message){
        PCProgressDialog.showProgress(this, title, message);
    }

    protected void showProgress(final String message){
        PCProgressDialog.showProgress(this, message);
    }

    protected void showProgress(final int messageStringId){
        PCProgressDialog.showProgress(this, messageStringId);
    }

    protected void hideProgress(){
        PCProgressDialog.hideProgress();
    }
    // endregion

    @Nullable
    private View getSnackBarBackground() {
        return findViewById(android.R.id.content);
    }
    // endregion

    // ----------------------------------------------------------------------------
    // region --------------------------------USER STUFF----------------------------
    // ----------------------------------------------------------------------------

    protected void logout(){
        // The token is deleted before the pre-login screen starts, so that screen already sees the
        // user as logged out; this activity itself is not finished here.
        PCUserManager.deleteAccessToken(getApplicationContext());
        PCPreLoginActivity.start(this);
    }

    // endregion

    // ----------------------------------------------------------------------------
    // region --------------------------------OTHER STUFF---------------------------
    // ----------------------------------------------------------------------------

    protected void openTermsAndConditions() {
        // Starting ACTION_VIEW throws when no installed app can handle the link; any exception
        // here is turned into the no_app snackbar instead of a crash.
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://photo-contest.example/rules"));
            startActivity(browserIntent);
        } catch (Exception e){
            showMessage(R.string.no_app);
        }

    }
    // endregion

}
