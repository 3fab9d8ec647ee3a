// Stand-in for Google Sign-In (a sign-in service that can't be had here): only the members the app calls.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
