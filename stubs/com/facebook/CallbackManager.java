// Stand-in for the Facebook SDK (a sign-in service that can't be had here): only the members the app calls.
// The provider's login screen answers request code 64206: RESULT_OK with the extra "access_token",
// or RESULT_CANCELED, with the extra "error_message" when the login failed.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

public final class CallbackManager {

    public static final int REQUEST_CODE_LOGIN = 64206;
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_ERROR_MESSAGE = "error_message";

    private FacebookCallback<LoginResult> loginCallback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void registerLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_LOGIN || loginCallback == null) {
            return false;
        }
        String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR_MESSAGE);
        if (resultCode == Activity.RESULT_OK && token != null) {
            AccessToken accessToken = new AccessToken(token);
            AccessToken.setCurrentAccessToken(accessToken);
            loginCallback.onSuccess(new LoginResult(accessToken));
        } else if (error != null) {
            loginCallback.onError(new FacebookException(error));
        } else {
            loginCallback.onCancel();
        }
        return true;
    }
}
