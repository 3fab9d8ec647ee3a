// Stand-in for Google Sign-In (a sign-in service that can't be had here): only the members the app calls.
// The token names the account: one account always gets the same token, so the API server stand-in
// knows the provider user by it.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.content.Context;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class GoogleAuthUtil {

    public static String getToken(Context context, Account account, String scope) throws IOException, GoogleAuthException {
        if (account.name == null || account.name.isEmpty()) {
            throw new GoogleAuthException("No account was given");
        }
        return "ya29." + UUID.nameUUIDFromBytes(account.name.getBytes(StandardCharsets.UTF_8));
    }
}
