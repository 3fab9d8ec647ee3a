/*
 * Registers itself in a static field when the platform creates it, so getApplication returns this
 * instance afterwards and null before onCreate has run. It also supplies the Adobe Creative SDK
 * with a client ID, client secret and redirect URI read from string resources, plus a fixed list
 * of extra scopes.
 */
package com.nortanix;

import android.support.multidex.MultiDexApplication;

import com.adobe.creativesdk.foundation.auth.IAdobeAuthClientCredentials;

public class PhotoCompetitionApplication extends MultiDexApplication implements IAdobeAuthClientCredentials {

    private static PhotoCompetitionApplication application;

    private static final String[] CREATIVE_SDK_SCOPES = new String[]{"email", "profile", "address"};

    public static PhotoCompetitionApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    @Override
    public String getClientID() {
        return getString(R.string.creative_sdk_client_id);
    }

    @Override
    public String getClientSecret() {
        return getString(R.string.creative_sdk_client_secret);
    }

    @Override
    public String[] getAdditionalScopesList() {
        // Returns the same static array on every call, so a caller that changes an element changes
        // it for every later caller.
        return CREATIVE_SDK_SCOPES;
    }

    @Override
    public String getRedirectURI() {
        return getString(R.string.creative_sdk_client_redirect_url);
    }

}
