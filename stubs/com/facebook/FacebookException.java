// Stand-in for the Facebook SDK (a sign-in service that can't be had here): only the members the app calls.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
