/*
 * Gives activities Facebook and Google sign-in, both reporting to one OnSocialSignInCallback. A
 * subclass first calls setupFacebook or setupGoogle, which store the callback (a later call
 * replaces it) and create the helper. It then calls loginToFacebook or loginToGoogle. Facebook
 * results arrive through its SDK callback. On the Google path, the sign-in intent runs,
 * onActivityResult reads the account email, and GetGoogleTokenTask fetches an OAuth token off the
 * main thread and reports it. Resolution dialogs and recovery screens return through
 * onActivityResult under their own request codes and restart the step that needed them.
 */
package com.nortanix.activities;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.nortanix.R;
import com.nortanix.listeners.OnSocialSignInCallback;
import com.nortanix.utils.FacebookHelper;
import com.nortanix.utils.GooglePlusHelper;
import com.nortanix.utils.PCUtils;

import java.io.IOException;
import java.util.Arrays;

/**
 * Base class for activities that use Facebook or Google login
 */
public abstract class PCSocialLoginActivity extends PCBaseActivity {

    protected GooglePlusHelper googlePlusHelper;
    protected FacebookHelper facebookHelper;

    private OnSocialSignInCallback onSocialSignInCallback;
    private String googleEmail;

    private GetGoogleTokenTask googleTokenTask;

    /**
     * Forwards the lifecycle to the Google helper only when setupGoogle has run.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (googlePlusHelper != null) {
            googlePlusHelper.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (googlePlusHelper != null) {
            googlePlusHelper.onStop(this);
        }
    }

    /**
     * A cancelled Facebook login reaches neither callback method, since onCancel is empty.
     */
    public void setupFacebook(OnSocialSignInCallback onSocialSignInCallback) {
        this.onSocialSignInCallback = onSocialSignInCallback;
        facebookHelper = new FacebookHelper();
        facebookHelper.initFacebook(getApplicationContext(), new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                if (PCSocialLoginActivity.this.onSocialSignInCallback != null) {
                    // On success the callback receives the Facebook access token string with the
                    // Facebook provider constant.
                    String accessToken = loginResult.getAccessToken().getToken();
                    PCSocialLoginActivity.this.onSocialSignInCallback.onSuccessfulSocialSignIn(OnSocialSignInCallback.PROVIDER_FACEBOOK, accessToken);
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                if (PCSocialLoginActivity.this.onSocialSignInCallback != null) {
                    PCSocialLoginActivity.this.onSocialSignInCallback.onError(error.getMessage());
                }
            }
        });
    }

    /**
     * Must run before loginToGoogle, because picking an account reads the API client from
     * googlePlusHelper.
     */
    public void setupGoogle(OnSocialSignInCallback onSocialSignInCallback) {
        this.onSocialSignInCallback = onSocialSignInCallback;
        googlePlusHelper = new GooglePlusHelper();
        googlePlusHelper.initGoogleSignInApiClient(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches by request code; super is called after every branch, whether a code matched
        // or not.
        if (requestCode == FacebookHelper.REQUEST_CODE_FACEBOOK_SIGN_IN || requestCode == FacebookHelper.REQUEST_CODE_FACEBOOK_INVITE) {
            //Pass the activity result to the Facebook SDK
            facebookHelper.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 1000) {
            // Code 1000 is the sign-in intent started by pickUserAccount. The email is kept in
            // googleEmail so that a later recovery result under code 33 can fetch the token for
            // the same account.
            if (resultCode == RESULT_OK) {
                // Handle successful sign-in
                GoogleSignInAccount signInAccount = data.getParcelableExtra("googleSignInAccount");
                googleEmail = signInAccount.getEmail();
                getGoogleToken(googleEmail);
            }
        } else if (requestCode == 999) {
            // Code 999 comes from the Play services error dialog; once it is resolved, the whole
            // Google login starts over.
            if (resultCode == RESULT_OK) {
                loginToGoogle();
            }
        } else if (requestCode == 33) {
            // Code 33 comes from the recovery intent started by fetchToken; after the user acts,
            // the token fetch is retried.
            if (resultCode == RESULT_OK) {
                getGoogleToken(googleEmail);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Without setupFacebook this only logs, and no message reaches the user.
     */
    public final void loginToFacebook() {
        if (facebookHelper == null) {
            Log.e("PCSocialLoginActivity", "Please, setup facebook activity");
        } else {
            if (PCUtils.isInternetConnection(this)) {
                // FACEBOOK_PERMISSIONS split into its two permissions, one list element each.
                facebookHelper.loginFacebookWithPermissionsInActivity(this, Arrays.asList(FacebookHelper.FACEBOOK_PERMISSIONS.split(",\\s*")));
            } else {
                onNoInternetConnection();
            }
        }
    }

    public final void loginToGoogle() {
        if (PCUtils.isInternetConnection(this)) {
            pickUserAccount();
        } else {
            onNoInternetConnection();
        }
    }

    private void pickUserAccount() {
        // The intent is built before Play services are checked, so googlePlusHelper must exist
        // even when services are unavailable.
        Intent intent = Auth.GoogleSignInApi.getSignInIntent(googlePlusHelper.getGoogleApiClient());
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int code = api.isGooglePlayServicesAvailable(this);
        if (code == ConnectionResult.SUCCESS) {
            // Signs out any earlier Google Sign-In session before starting sign-in under code
            // 1000.
            signOut();

            startActivityForResult(intent, 1000);
        } else {
            // When the user cannot resolve the error, nothing is shown and the login stops.
            if (api.isUserResolvableError(code)) {
                api.showErrorDialogFragment(this, code, 999);
            }
        }
    }

    private void signOut() {
        // Failures are logged and swallowed, so sign-in goes on even if signing out throws.
        try {
            Auth.GoogleSignInApi.signOut(googlePlusHelper.getGoogleApiClient());
        } catch (Exception e) {
            Log.e(getClass().getCanonicalName(), "Something went wrong during Auth.GoogleSignInApi.signOut(...). Exception: " + e.getLocalizedMessage());
        }
    }

    /**
     * This method will be called if we don't have internet connection
     */
    protected void onNoInternetConnection() {
        // Subclasses can override this to react differently; every connectivity check in this
        // class routes through it.
        showMessage(R.string.problems_with_connection);
    }

    /**
     * Gets the Google access token for the given account.
     * If there's an internet connection the token will be provided in onSocialSignInCallback
     *
     * @param email the Google account email; if null the account picker is shown
     */
    private void getGoogleToken(String email) {
        // A null email, as when no account has been picked yet, sends the user back to the account
        // picker.
        if (email == null) {
            pickUserAccount();
        } else {
            if (PCUtils.isInternetConnection(this)) {
                String scope = "oauth2: https://www.googleapis.com/auth/userinfo.profile https://www.googleapis.com/auth/userinfo.email https://www.googleapis.com/auth/plus.login";
                // Each call creates and executes a new task, since an AsyncTask instance runs only
                // once.
                googleTokenTask = new GetGoogleTokenTask(this, email, scope);
                googleTokenTask.execute();
            } else {
                onNoInternetConnection();
            }
        }
    }

    /**
     * Task that calls Google API for getting token for the specified scope and email.
     * If recovery is needed the appropriate intent is started
     */
    private class GetGoogleTokenTask extends AsyncTask<Void, String, String> {
        String mScope;
        String mEmail;
        Context context;
        /**
         * Written by fetchToken on the worker thread and read by onPostExecute on the main thread,
         * which runs after the worker finishes.
         */
        String errorMessage;

        GetGoogleTokenTask(Context context, String email, String scope) {
            this.context = context;
            this.mScope = scope;
            this.mEmail = email;
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs on a worker thread, because GoogleAuthUtil.getToken blocks while it talks to
            // Google.
            return fetchToken(context);
        }

        @Override
        protected void onPostExecute(String token) {
            // A null or empty token means fetching failed or needs user action: only an
            // unrecoverable failure is passed to the callback.
            if (onSocialSignInCallback != null && !TextUtils.isEmpty(token)) {
                onSocialSignInCallback.onSuccessfulSocialSignIn(OnSocialSignInCallback.PROVIDER_GOOGLE, token);
            } else if (onSocialSignInCallback != null && errorMessage != null) {
                onSocialSignInCallback.onError(errorMessage);
            }
        }

        private String fetchToken(Context context) {
            try {
                // The account is identified by its email together with the Google account type.
                Account account = new Account(mEmail, "com.google");
                return GoogleAuthUtil.getToken(context, account, mScope);
            } catch (UserRecoverableAuthException userRecoverableException) {
                // The user has to act in the activity to recover.
                Log.i("UserRecoverableAuth", " " + userRecoverableException.getMessage());
                try {
                    // Starts the recovery screen under code 33, whose result makes
                    // onActivityResult retry. errorMessage stays null, so onPostExecute reports
                    // nothing meanwhile.
                    startActivityForResult(userRecoverableException.getIntent(), 33);
                } catch (Exception e) {
                    Log.e(getClass().getSimpleName(), "fetchToken: exception while handling UserRecoverableAuthException", e);
                }
            } catch (GoogleAuthException fatalException) {
                // Some other type of unrecoverable exception has occurred.
                Log.i("GoogleAuthException", " " + fatalException.getMessage());
                // The exception message becomes errorMessage, which onPostExecute passes to
                // onError.
                errorMessage = fatalException.getMessage();
            } catch (IOException e) {
                // Network error
                onNoInternetConnection();
            } catch (Exception e) {
                Log.i("fetchToken", "Exception in fetchToken");
                // Any other exception is also reported through onError with its message.
                errorMessage = e.getMessage();
            }
            // Every failure path returns null; onPostExecute reports the unrecoverable ones.
            return null;
        }

    }
}
