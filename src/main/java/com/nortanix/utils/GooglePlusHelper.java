package com.nortanix.utils;

import android.app.Activity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Holds the Google API client that sign-in runs through, connected while the activity is started.
 */
public class GooglePlusHelper {

    private GoogleApiClient googleApiClient;

    public void initGoogleSignInApiClient(Activity activity) {
        googleApiClient = new GoogleApiClient.Builder(activity)
                .addApi(Auth.GOOGLE_SIGN_IN_API)
                .build();
    }

    public void onStart() {
        googleApiClient.connect();
    }

    public void onStop(Activity activity) {
        googleApiClient.disconnect();
    }

    public GoogleApiClient getGoogleApiClient() {
        return googleApiClient;
    }
}
