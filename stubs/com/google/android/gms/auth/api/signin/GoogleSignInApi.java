// Stand-in for Google Sign-In (a sign-in service that can't be had here): only the members the app calls.
// The account chooser (action SIGN_IN_ACTION) answers RESULT_OK with the chosen GoogleSignInAccount
// in the extra "googleSignInAccount".
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {

    public static final String SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(SIGN_IN_ACTION);
    }

    /**
     * Nothing is remembered between sign-ins here, so there is nothing to forget.
     */
    public void signOut(GoogleApiClient client) {
    }
}
