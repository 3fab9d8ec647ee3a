/*
 * Login screen with an email/password form and Facebook and Google sign-in buttons. A form click
 * checks that neither field is empty and builds a custom LoginRequest. A successful social sign-in
 * arrives through onSuccessfulSocialSignIn with a provider and token, which become a typed
 * LoginRequest. Both paths go through performLogin, which runs the API call on the inherited
 * background scheduler behind a progress dialog. On success it saves the returned token and opens
 * the main screen.
 */
package com.nortanix.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortanix.R;
import com.nortanix.data.impl.PCApiClient;
import com.nortanix.data.model.request.LoginRequest;
import com.nortanix.data.model.response.LoginResponse;
import com.nortanix.listeners.OnSocialSignInCallback;
import com.nortanix.utils.PCUserManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class PCLoginActivity extends PCSocialLoginActivity implements OnSocialSignInCallback {

    // ----------------------------------------------------------------------------
    // region -----------------------------BIND VIEWS-------------------------------
    // ----------------------------------------------------------------------------
    @Bind(R.id.login_et_login) EditText editTextLogin;
    @Bind(R.id.login_et_password) EditText editTextPassword;

    // endregion

    // ----------------------------------------------------------------------------
    // region -----------------------------OTHER STUFF------------------------------
    // ----------------------------------------------------------------------------
    private Observable<LoginResponse> loginObservable;
    // endregion


    // ----------------------------------------------------------------------------
    // region --------------------------------START---------------------------------
    // ----------------------------------------------------------------------------

    public static void start(final Context context) {
        Intent intent = new Intent(context, PCLoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pclogin);
        // Binding must follow setContentView, since the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        setupView();
        setupFacebook(this);
        setupGoogle(this);
    }

    // endregion

    // ----------------------------------------------------------------------------
    // region ----------------------------------LISTENERS---------------------------
    // ----------------------------------------------------------------------------

    @Override
    public void onSuccessfulSocialSignIn(final String provider, @NonNull final String accessToken) {

        // A provider that is neither Facebook nor Google leaves the request null, and the sign-in
        // is then dropped without any message.
        LoginRequest loginRequest = null;
        if (PROVIDER_FACEBOOK.equals(provider)) {
            loginRequest = new LoginRequest(LoginRequest.TYPE_FACEBOOK, accessToken);
        } else if (PROVIDER_GOOGLE.equals(provider)) {
            loginRequest = new LoginRequest(LoginRequest.TYPE_GOOGLE, accessToken);
        }

        if (loginRequest != null) {
            performLogin(loginRequest);
        }
    }

    @Override
    public void onError(final String message) {
        showMessage(message);
    }
    // endregion


    // ----------------------------------------------------------------------------
    // region -------------------------------ON CLICK STUFF-------------------------
    // ----------------------------------------------------------------------------
    @OnClick(R.id.login_btn_login)
    public void handleLoginClicked() {
        hideKeyboard();
        // The text is used untrimmed, so a field containing only spaces passes the isEmpty checks
        // in validateLoginData.
        final String email = editTextLogin.getText().toString();
        final String password = editTextPassword.getText().toString();

        if (validateLoginData(email, password)) {
            LoginRequest loginRequest = new LoginRequest(LoginRequest.TYPE_CUSTOM, email, password);
            performLogin(loginRequest);
        }
    }

    @OnClick(R.id.tv_terms)
    public void handleTermsClicked(){
        openTermsAndConditions();
    }

    @OnClick(R.id.login_btn_facebook)
    public void handleLoginFacebookClicked(){
        loginToFacebook();
    }

    @OnClick(R.id.login_btn_google)
    public void handleLoginGoogleClicked(){
        loginToGoogle();
    }

    @OnClick(R.id.login_btn_register)
    public void handleRegisterClicked() {
        PCRegistrationActivity.start(this);
    }


    // endregion

    // ----------------------------------------------------------------------------
    // region -----------------------------OTHER STUFF------------------------------
    // ----------------------------------------------------------------------------
    private void setupView() {
        // The handler is created on the main thread in onCreate, so the delayed hideKeyboard runs
        // there half a second after the screen is created.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                hideKeyboard();
            }
        };
        handler.postDelayed(runnable, 500);
    }

    private void performLogin(final LoginRequest loginRequest){
        // Every ending path hides the progress dialog: onNext and onError both hide it, and
        // onCompleted hides it again after a successful response.
        showProgress(R.string.loading);
        // The request is built on the main thread; subscribeOn moves the actual subscription onto
        // this activity's background looper, and observeOn brings the callbacks back to the main
        // thread.
        loginObservable = PCApiClient.getInstance().login(loginRequest);
        // The subscription is kept so onDestroy can cancel the login.
        subscriptions.add(loginObservable
                .subscribeOn(getSchedulerInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginResponse>() {
                    @Override
                    public void onCompleted() {
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        showMessage(R.string.problems_with_connection);
                    }

                    @Override
                    public void onNext(LoginResponse loginResponse) {
                        hideProgress();
                        // The token is saved before the main screen starts, so it already sees a
                        // logged-in user; this login screen is not finished here.
                        PCUserManager.saveAccessToken(PCLoginActivity.this.getApplicationContext(), loginResponse.getSnapshotToken());
                        PCMainActivity.start(PCLoginActivity.this);
                    }
                }));
    }

    private boolean validateLoginData(final String email, final String password) {
        boolean res = false;

        // The email is checked before the password, so at most one message is shown per attempt
        // even when both fields are empty.
        if (TextUtils.isEmpty(email)) {
            showMessage(R.string.email_empty);
        } else if (TextUtils.isEmpty(password)) {
            showMessage(R.string.password_empty);
        } else {
            res = true;
        }

        return res;
    }
    // endregion
}
