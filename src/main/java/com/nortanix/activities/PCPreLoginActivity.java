/*
 * Entry screen offering email login, registration, photo upload and Facebook or Google sign-in.
 * The social buttons start the inherited sign-in flows, whose results come back through the
 * OnSocialSignInCallback methods. Those methods turn a provider token into a LoginRequest sent to
 * the API. On success the session token is stored and the main screen replaces the whole task.
 */
package com.nortanix.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.nortanix.R;
import com.nortanix.data.impl.PCApiClient;
import com.nortanix.data.model.request.LoginRequest;
import com.nortanix.data.model.response.LoginResponse;
import com.nortanix.listeners.OnSocialSignInCallback;
import com.nortanix.utils.PCUserManager;

import io.fabric.sdk.android.Fabric;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class PCPreLoginActivity extends PCBaseUploadPhotoActivity implements OnSocialSignInCallback {

    public static void start(Context context) {
        Intent i = new Intent(context, PCPreLoginActivity.class);
        // CLEAR_TASK with NEW_TASK empties the task, so this screen becomes its root.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(i);
    }

    private Observable<LoginResponse> loginObservable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting is initialised before the layout is set.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_pcprelogin);
        ButterKnife.bind(this);
        // This activity is passed in as the receiver of both providers' sign-in results.
        setupFacebook(this);
        setupGoogle(this);
    }

    @OnClick(R.id.login_btn_login)
    public void handleLoginClicked() {
        PCLoginActivity.start(this);
    }

    @OnClick(R.id.pre_login_btn_register)
    public void handleRegisterClicked() {
        PCRegistrationActivity.start(this);
    }

    @OnClick(R.id.login_btn_upload_photo)
    public void handleUploadPhotoClicked() {
        showUploadActionDialog();
    }

    @OnClick(R.id.pre_login_btn_facebook)
    public void handleFacebookClicked() {
        loginToFacebook();
    }

    @OnClick(R.id.pre_login_btn_google)
    public void handleGoogleClicked() {
        loginToGoogle();
    }

    @Override
    public void onSuccessfulSocialSignIn(String provider, @NonNull String accessToken) {
        LoginRequest loginRequest = null;
        // The provider is compared with the inherited constants; any other provider builds no
        // request and is ignored.
        if (PROVIDER_FACEBOOK.equals(provider)) {
            loginRequest = new LoginRequest(LoginRequest.TYPE_FACEBOOK, accessToken);
        } else if (PROVIDER_GOOGLE.equals(provider)) {
            loginRequest = new LoginRequest(LoginRequest.TYPE_GOOGLE, accessToken);
        }
        if (loginRequest != null)
            performLogin(loginRequest);
    }

    @Override
    public void onError(String msg) {
        // Error text from the social flow is shown directly.
        showMessage(msg);
    }

    private void performLogin(LoginRequest request) {
        showProgress(R.string.loading);
        loginObservable = PCApiClient.getInstance().login(request);
        subscriptions.add(loginObservable.subscribeOn(getSchedulerInstance())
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
                    public void onNext(LoginResponse response) {
                        hideProgress();
                        // The token from getSnapshotToken is saved before the main screen starts.
                        PCUserManager.saveAccessToken(getApplicationContext(), response.getSnapshotToken());
                        // PCMainActivity.start clears the task, so this screen is removed and Back
                        // does not return to it.
                        PCMainActivity.start(PCPreLoginActivity.this);
                    }
                }));
    }
}
