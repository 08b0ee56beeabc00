package de.zendefen.app.dal.api.auth;

import android.util.Log;

import de.zendefen.app.endpoint.ResponseKt;

import g.c0;
import g.c_2;
import g.e0;
import g.g0;

import i.b;
import i.l;

import java.io.IOException;
import java.util.List;

public final class LPTokenAuthenticator implements c_2 {
    private final String clientId;
    private final String apiPassword;
    private final TokenRepository repo;
    private final String tag = "LPTokenAuthenticator";
    private final String keyAuth = "Authorization";

    public LPTokenAuthenticator(String clientId, String apiPassword, TokenRepository repo) {
        this.clientId = clientId;
        this.apiPassword = apiPassword;
        this.repo = repo;
    }

    //checking if the current token had expired
    private boolean isTokenExpired(CharSequence token, List<String> args) {
        if (token == null) {
            return true;
        }

        for (String param : args) {
            // A stored token that differs from the one sent means another call already refreshed
            // it, so it is reused without a new login.
            if (param.contains(token)) return true;
        }

        return false;
    }

    //trying to get the new token, return new token if success
    private String refreshToken() throws IOException {

        Log.d(tag, "clientId: " + clientId);

        b<LPAccessToken> call = repo.getToken(clientId, apiPassword);
        // Logs the login URL, not the credentials.
        Log.d(tag, call.b().j().toString());

        // Sync request
        l<LPAccessToken> response = call.e();

        Log.d(tag, "Authentication response : " + response.a());
        LPAccessToken newToken = response.a();

        repo.setToken(newToken != null ? newToken.getBearerToken() : null);

        return newToken != null ? newToken.getBearerToken() : null;
    }

    @Override
    public c0 authenticate(g0 route, e0 response) throws IOException {
        // Gives up after three retries, so a rejected login cannot loop forever.
        if (ResponseKt.getRetryCount(response) >= 3) {
            return null;
        }

        String accessToken = this.repo.getToken();
        boolean isExpired = isTokenExpired(accessToken, response.S().e(keyAuth));

        //refresh token/access token if token has expired.
        if (isExpired) accessToken = refreshToken();

        Log.d(tag, "request was " + response.S().j());

        //setting new access token to the Header.
        c0.a builder = response.S().i();
        // With no token, the original headers are sent again unchanged and rely on the retry limit
        // to stop.
        if (accessToken != null) builder.c(keyAuth, "Bearer " + accessToken);

        return builder.b();
    }

    public TokenRepository getRepo() {
        return repo;
    }
}
