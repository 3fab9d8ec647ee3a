/*
 * Stores the signed-in state in one private SharedPreferences file. The access token alone decides
 * isLoggedIn, and user profile keys are kept separately from it. readUser only checks that KEY_ID
 * exists, and deleteUser removes the profile keys but leaves the token, the API URL and the flag
 * keys. Every write goes through apply(), so the in-memory preferences change at once and the disk
 * write happens later.
 */
package com.nortanix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.nortanix.data.model.response.UserResponse;

public class PCUserManager {

    // Keys for SharedPreferences
    private static final String PREFS_NAME = "PREFS_USER";
    /**
     * KEY_ID through KEY_SERVICE_IDS are the profile keys that deleteUser removes;
     * KEY_ACCESS_TOKEN is removed only by deleteAccessToken or by saving a null token.
     */
    private static final String KEY_ID = "KEY_ID";
    private static final String KEY_FIRST_NAME = "KEY_FIRST_NAME";
    private static final String KEY_LAST_NAME = "KEY_LAST_NAME";
    private static final String KEY_EMAIL = "KEY_EMAIL";
    private static final String KEY_MARKIN_ID = "KEY_MARKIN_ID";
    private static final String KEY_GENDER = "KEY_GENDER";
    private static final String KEY_AGE = "KEY_AGE";
    private static final String KEY_CITY = "KEY_CITY";
    private static final String KEY_FACEBOOK_ID = "KEY_FACEBOOK_ID";
    private static final String KEY_VK_ID = "KEY_VK_ID";
    private static final String KEY_GOOGLE_ID = "KEY_GOOGLE_ID";
    private static final String KEY_PHONE_NUMBER = "KEY_PHONE_NUMBER";
    private static final String KEY_AVATAR_URL = "KEY_AVATAR_URL";
    private static final String KEY_SERVICE_IDS = "KEY_SERVICE_IDS";
    private static final String KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN";

    /**
     * None of these is removed by deleteUser, so they outlive clearing the profile.
     */
    private static final String KEY_TUTORIAL_SHOWN = "KEY_TUTORIAL_SHOWN";
    private static final String KEY_API_URL = "KEY_API_URL";
    private static final String KEY_LOGIN_WAS_SHOWN = "KEY_LOGIN_WAS_SHOWN";
    private static final String KEY_MAIN_DATA_IDS_STRING = "KEY_MAIN_DATA_IDS_STRING";

    /**
     * True whenever a token string is stored, even an empty one. Saved profile data plays no part,
     * so the state after deleteUser but before deleteAccessToken still counts as logged in.
     */
    public static boolean isLoggedIn(Context context) {
        return (readAccessToken(context) != null);
    }

    // ---------------------------------- User  ---------------------------------- //

    public static void saveUser(final Context context, @NonNull final UserResponse user) {
    }

    /**
     * Returns null when KEY_ID is absent; otherwise a new UserResponse whose fields stay at their
     * defaults, so getSnapshotToken returns null.
     */
    public static UserResponse readUser(final Context context) {
        // SharedPreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (!sharedPreferences.contains(KEY_ID)) { // user not saved
            return null;
        }

        // user saved
        UserResponse user = new UserResponse();

        return user;
    }

    /**
     * Clears the profile keys in one batch; the access token survives, so pair this with
     * deleteAccessToken for a full sign-out.
     */
    public static void deleteUser(final Context context) {
        // SharedPreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();

        preferencesEditor.remove(KEY_ID);
        preferencesEditor.remove(KEY_FIRST_NAME);
        preferencesEditor.remove(KEY_LAST_NAME);
        preferencesEditor.remove(KEY_EMAIL);
        preferencesEditor.remove(KEY_MARKIN_ID);
        preferencesEditor.remove(KEY_GENDER);
        preferencesEditor.remove(KEY_AGE);
        preferencesEditor.remove(KEY_CITY);
        preferencesEditor.remove(KEY_FACEBOOK_ID);
        preferencesEditor.remove(KEY_VK_ID);
        preferencesEditor.remove(KEY_GOOGLE_ID);
        preferencesEditor.remove(KEY_PHONE_NUMBER);
        preferencesEditor.remove(KEY_AVATAR_URL);
        preferencesEditor.remove(KEY_SERVICE_IDS);

        preferencesEditor.apply();
    }

    // --------------------------------------------------------------------- //

    public static void saveAccessToken(final Context context, String accessToken) {
        // SharedPreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
        // Passing null here acts as a removal in SharedPreferences, which makes isLoggedIn false
        // afterward.
        preferencesEditor.putString(KEY_ACCESS_TOKEN, accessToken);
        preferencesEditor.apply();
    }

    public static String readAccessToken(final Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Null when no token is stored, which is what isLoggedIn tests.
        return sharedPreferences.getString(KEY_ACCESS_TOKEN, null);
    }

    public static void deleteAccessToken(final Context context) {
        // SharedPreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();

        preferencesEditor.remove(KEY_ACCESS_TOKEN);
        preferencesEditor.apply();
    }

    public static void saveApiUrl(final Context context, String apiUrl) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Same write as the other methods, chained on one editor; a null apiUrl removes the key,
        // so readApiUrl returns null again.
        sharedPreferences.edit().putString(KEY_API_URL, apiUrl).apply();
    }

    public static String readApiUrl(final Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Null when none was saved: the client then uses its built-in address.
        return sharedPreferences.getString(KEY_API_URL, null);
    }

}
