// Stand-in for Google Sign-In (a sign-in service that can't be had here): only the members the app calls.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
