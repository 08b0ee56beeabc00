package de.zendefen.app.dal.api.auth;

import retrofit2.Call;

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
    Call<LPAccessToken> getToken(String clientId, String apiPassword);
}
