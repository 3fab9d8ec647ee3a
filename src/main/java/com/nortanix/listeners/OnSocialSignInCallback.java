/*
 * Callback for a social sign-in, reporting the provider constant and its access token, or an error
 * text.
 */
package com.nortanix.listeners;

import android.support.annotation.NonNull;

public interface OnSocialSignInCallback {

	String PROVIDER_GOOGLE   = "PROVIDER_GOOGLE";
	String PROVIDER_FACEBOOK = "PROVIDER_FACEBOOK";


	void onSuccessfulSocialSignIn(String provider, @NonNull String accessToken);

	void onError(String error);
}
