package com.nortanix.data.impl;

import okhttp3.OkHttpClient;

public abstract class BaseApiClient {


    /**
     * Gets OkHttpClient instance.
     *
     * @return The instance of OkHttpClient.
     */
    protected OkHttpClient getHttpClientInstance() {
        // Every client shares the single OkHttp instance, so its configuration applies to all
        // requests.
        return PCOkHttpClient.getInstance();
    }
}
