/*
 * Holds one process-wide OkHttpClient in a static field. getClient returns null until a service
 * generator has built a client.
 */
package de.zendefen.app.dal.api;

import okhttp3.OkHttpClient;

public class HttpClientProvider {

    private static OkHttpClient httpClient;

    public static OkHttpClient getClient() {
        return httpClient;
    }

    public static void setClient(OkHttpClient httpClient) {
        HttpClientProvider.httpClient = httpClient;
    }

}
