/*
 * Holds the current bearer token in memory and builds token requests by passing the configured API
 * version to LPAuthApi. A single process-wide instance is created through
 * Companion.createInstance, and getInstance returns it, or null until createInstance has run.
 */
package de.zendefen.app.dal.api.auth;

import de.zendefen.app.dal.livedata.AppExecutors;

import retrofit2.Call;

/**
 * Repository with use of the retrofit interface.
 */

public final class TokenRepositoryImpl implements TokenRepository {
    private static volatile TokenRepositoryImpl instance;
    public static final Companion Companion = new Companion();

    private final LPAuthApi service;
    private final AppExecutors appExecutors;
    private final String apiVersion;

    /**
     * This field is volatile because the interceptor and the authenticator
     * may read and write it from different threads.
     */
    private volatile String mToken;

    public TokenRepositoryImpl(LPAuthApi service, AppExecutors appExecutors, String apiVersion) {
        this.service = service;
        this.appExecutors = appExecutors;
        this.apiVersion = apiVersion;
    }

    @Override
    public String getToken() {
        return mToken;
    }

    @Override
    public void setToken(String token) {
        mToken = token;
    }

    @Override
    public Call<LPAccessToken> getToken(String clientId, String apiPassword) {
        return service.getToken(apiVersion, clientId, apiPassword);
    }

    public static final class Companion {
        private Companion() {}

        public final TokenRepositoryImpl createInstance(LPAuthApi service, AppExecutors appExecutors, String apiVersion) {
            // Double-checked locking on the Companion object: the volatile field gives a lock-free
            // read once set, and the second read inside the lock stops two threads from each
            // creating an instance. Arguments of any call after the first are ignored.
            TokenRepositoryImpl impl = TokenRepositoryImpl.instance;
            if (impl == null) {
                synchronized (this) {
                    impl = TokenRepositoryImpl.instance;
                    if (impl == null) {
                        impl = new TokenRepositoryImpl(service, appExecutors, apiVersion);
                        TokenRepositoryImpl.instance = impl;
                    }
                }
            }
            return impl;
        }

        public final TokenRepositoryImpl getInstance() {
            return TokenRepositoryImpl.instance;
        }
    }
}
