/*
 * Answers OkHttp authentication challenges. If no token is held, or the rejected request carried
 * the held one, it fetches a new token synchronously through the repository and stores it. It then
 * returns the request rebuilt with the current bearer token, and gives up once the retry count
 * reaches three.
 */
package de.zendefen.app.dal.api.auth;

import android.util.Log;

import de.zendefen.app.endpoint.ResponseKt;

import okhttp3.Request;
import okhttp3.Authenticator;
import okhttp3.Route;

import retrofit2.Call;
import retrofit2.Response;

import java.io.IOException;
import java.util.List;

public final class LPTokenAuthenticator implements Authenticator {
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
        // Returns true on a null token or when any Authorization header of the failed request
        // contains the stored token; a header with a different token means the stored one was
        // already replaced, so no new fetch is needed. Example: stored abc and header 'Bearer abc'
        // give true.
        if (token == null) {
            return true;
        }

        for (String param : args) {
            if (param.contains(token)) return true;
        }

        return false;
    }

    //trying to get the new token, return new token if success
    private String refreshToken() throws IOException {

        Log.d(tag, "clientId: " + clientId);

        Call<LPAccessToken> call = repo.getToken(clientId, apiPassword);
        Log.d(tag, call.request().url().toString());

        // Sync request
        Response<LPAccessToken> response = call.execute();

        Log.d(tag, "Authentication response : " + response.body());
        // Retrofit gives a null body for a non-success response, so a failed fetch stores null in
        // the repository and returns null.
        LPAccessToken newToken = response.body();

        repo.setToken(newToken != null ? newToken.getBearerToken() : null);

        return newToken != null ? newToken.getBearerToken() : null;
    }

    @Override
    public Request authenticate(Route route, okhttp3.Response response) throws IOException {
        // A null return makes OkHttp stop retrying and hand the 401 response to the caller.
        if (ResponseKt.getRetryCount(response) >= 3) {
            return null;
        }

        String accessToken = this.repo.getToken();
        boolean isExpired = isTokenExpired(accessToken, response.request().headers(keyAuth));

        //refresh token/access token if token has expired.
        if (isExpired) accessToken = refreshToken();

        Log.d(tag, "request was " + response.request().url());

        //setting new access token to the Header.
        Request.Builder builder = response.request().newBuilder();
        if (accessToken != null) builder.header(keyAuth, "Bearer " + accessToken);

        return builder.build();
    }

    public TokenRepository getRepo() {
        return repo;
    }
}
