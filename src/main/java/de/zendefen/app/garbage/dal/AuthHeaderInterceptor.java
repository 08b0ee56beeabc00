package de.zendefen.app.garbage.dal;

import de.zendefen.app.garbage.repository.GarbageDataRepository;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Adds the auth headers to a request: the stored user token as bearer token and the public token.
 */
public final class AuthHeaderInterceptor {

    private final String token;

    /**
     * The given public token is sent in the "token" header next to the user's bearer token.
     */
    public AuthHeaderInterceptor(String publicToken) {
        this.token = publicToken;
    }

    /**
     * Returns the request with the auth headers, or the unchanged request when no user token is stored.
     */
    public final Request addAuthHeaders(Interceptor.Chain chain) {
        GarbageDataRepository repository = GarbageDataRepository.Companion.getInstance();
        // Without a stored user token no header is added, not even the public token.
        if (repository != null && repository.getToken() != null) {
            Request.Builder newRequest = chain.request().newBuilder();

            GarbageDataRepository current = GarbageDataRepository.Companion.getInstance();
            newRequest.header("Authorization", "Bearer " + (current != null ? current.getToken() : null));
            newRequest.header("token", token);

            return newRequest.build();

        } else {
            return chain.request();
        }
    }
}
