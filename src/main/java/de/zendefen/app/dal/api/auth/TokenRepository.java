package de.zendefen.app.dal.api.auth;

import i.b;

/**
 * Repository with use of the retrofit interface.
 */

public interface TokenRepository {
    /**
     * Last stored bearer token, or null before any login.
     */
    String getToken();

    void setToken(String token);

    /**
     * Builds the login call without running it.
     */
    b<LPAccessToken> getToken(String clientId, String apiPassword);
}
