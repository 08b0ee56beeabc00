/*
 * Answers an authentication challenge from OkHttp by fetching a fresh token with the user name and
 * password from string resources, saving it in the repository and returning the failed request
 * with a new bearer header for OkHttp to send again. Once the retry count reaches three it returns
 * null, so OkHttp stops retrying and hands the last response to the caller.
 */
package de.zendefen.app.garbage.dal;

import android.content.Context;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.endpoint.ResponseKt;
import de.zendefen.app.garbage.repository.GarbageDataRepository;
import de.zendefen.app.util.Logger;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * When the server asks for authentication, this class requests a new access token
 * using the configured user name/password credentials and retries the request with it.
 */
public final class TokenAuthenticator implements Authenticator {

    private final Context context;
    private final GarbageAuthService authApi;

    public TokenAuthenticator(Context context, GarbageAuthService authApi) {
        this.context = context;
        this.authApi = authApi;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        String token;

        Logger.Companion.log("StratmanGarbageTokenAuthenticator", "authenticate");

        if (ResponseKt.getRetryCount(response) >= 3) {
            // give up after three attempts
            return null;
        }

        token = fetchToken();

        // update request headers with new, fetched auth token
        Request.Builder builder = response.request().newBuilder();
        // Without a token the request is rebuilt without changes, so it is sent again with its old
        // headers.
        if (token != null) {
            builder.header("Authorization", "Bearer " + token);
        }

        return builder.build();
    }

    private String fetchToken() throws IOException {
        String user = context.getString(R.string.garbage_api_user);
        String password = context.getString(R.string.garbage_api_password);

        // A blocking call on the thread that handles the challenge; an unsuccessful response gives
        // a null body, and that null is also passed to saveToken.
        TokenResponse newToken = (TokenResponse) authApi.getToken(user, password).execute().body();
        String token = newToken != null ? newToken.getToken() : null;
        GarbageDataRepository repository = GarbageDataRepository.Companion.getInstance();
        if (repository != null) {
            repository.saveToken(token);
        }
        return newToken != null ? newToken.getToken() : null;
    }
}
