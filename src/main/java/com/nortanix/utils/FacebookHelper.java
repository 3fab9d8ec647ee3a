/*
 * Wraps the Facebook SDK login flow. initFacebook initializes the SDK, creates the CallbackManager
 * and registers the caller's login callback, so it must run before anything else here.
 * getCallbackManager exposes that manager so activity results can be routed to it. Either login
 * method then starts a read-permission login from an Activity or a Fragment. Both login methods
 * first log out any current Facebook session.
 */
package com.nortanix.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.List;

public class FacebookHelper {

    public static final int REQUEST_CODE_FACEBOOK_INVITE = 64205;
    public static final int REQUEST_CODE_FACEBOOK_SIGN_IN = 64206;

    public static final String FACEBOOK_PERMISSIONS = "public_profile, email";

    /**
     * Null until initFacebook runs; getCallbackManager returns null before that.
     */
    private CallbackManager callbackManager;

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public void initFacebook(final Context appContext, FacebookCallback<LoginResult> loginResultFacebookCallback) {
        FacebookSdk.sdkInitialize(appContext);
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, loginResultFacebookCallback);
    }

    public void loginFacebookWithPermissionsInActivity(final Activity activity, final List<String> permissionsList) {
        // An existing token is discarded first, so the login always starts without a current
        // session.
        if (isLoggedIn()) {
            LoginManager.getInstance().logOut();
        }
        LoginManager.getInstance().logInWithReadPermissions(activity, permissionsList);
    }

    public void loginFacebookWithPermissionsInFragment(final Fragment fragment, final List<String> permissionsList) {
        if (isLoggedIn()) {
            LoginManager.getInstance().logOut();
        }
        LoginManager.getInstance().logInWithReadPermissions(fragment, permissionsList);
    }

    public boolean isLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null;
    }
}
