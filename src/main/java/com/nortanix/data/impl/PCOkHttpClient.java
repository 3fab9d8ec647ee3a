package com.nortanix.data.impl;

import com.nortanix.PhotoCompetitionApplication;
import com.nortanix.utils.PCUserManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one OkHttpClient of the app. The saved access token is read at each request, so the calls
 * made after login are authenticated and the calls after logout are not.
 */
public class PCOkHttpClient {

    private static OkHttpClient okHttpClient;

    public static OkHttpClient getInstance() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            String accessToken = PCUserManager.readAccessToken(PhotoCompetitionApplication.getApplication());
                            if (accessToken != null) {
                                request = request.newBuilder().header("Authorization", "Token " + accessToken).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
        }
        return okHttpClient;
    }
}
