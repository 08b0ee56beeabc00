package de.zendefen.app.dal.api;

import g.a0;

/**
 * Static holder for the last client built by a service generator; getClient returns null until one
 * has been built.
 */
public class HttpClientProvider {

    private static a0 httpClient;

    public static a0 getClient() {
        return httpClient;
    }

    /**
     * Not synchronized; the last writer wins.
     */
    public static void setClient(a0 httpClient) {
        HttpClientProvider.httpClient = httpClient;
    }

}
