package de.zendefen.app.garbage.dal;

import android.util.Log;

import com.google.gson.Gson;

import de.zendefen.app.dal.GsonFacade;
import de.zendefen.app.garbage.repository.GarbageDataRepository;
import de.zendefen.app.util.Logger;

import java.io.IOException;

import kotlin.KotlinNullPointerException;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * This interceptor checks if a call fails with an error 400 of type token not provided and if yes,
 * it requests a new token and repeats the call with fresh auth headers.
 */
public final class TokenRefreshInterceptor implements Interceptor {

    private final String token;
    private final String userName;
    private final String password;
    private final GarbageAuthService authApi;
    private final String logTag;

    public TokenRefreshInterceptor(String token, String userName, String password, GarbageAuthService authApi) {
        this.token = token;
        this.userName = userName;
        this.password = password;
        this.authApi = authApi;
        String simpleName = Reflection.getOrCreateKotlinClass(TokenRefreshInterceptor.class).getSimpleName();
        if (simpleName == null) {
            throw new KotlinNullPointerException();
        }
        this.logTag = Logger.Companion.truncateTag(simpleName);
    }

    /**
     * Checks whether the server responded with an error code 400 of type token_not_provided.
     */
    private final boolean isTokenNotProvided(Response response) {
        // Only HTTP 400 is checked. The body is read from a peeked copy, so the original response
        // can still be read afterwards.
        if (response.code() == 400) {
            try {
                Gson gson = GsonFacade.INSTANCE.createGson();
                ResponseBody body = response.peekBody(Long.MAX_VALUE);
                StratmannError error = (StratmannError) gson.fromJson(body != null ? body.string() : null, StratmannError.class);
                // The match on the error type ignores case. A body that is missing or not JSON
                // throws, is caught below, and counts as no match.
                if (StringsKt.equals("token_not_provided", error.getError(), true)) {
                    return true;
                }
            } catch (Exception exception) {
                Log.e("BearerTokenInterceptor", "");
            }
        }

        return false;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The first attempt is sent unchanged; the token is fetched only after the server reports
        // it missing.
        Response response = chain.proceed(chain.request());

        if (this.isTokenNotProvided(response)) {
            Logger.Companion.log(this.logTag, "intercept isUnauthorizedWith400");
            response.close();
            // The new token is stored in the repository before the retry, because
            // AuthHeaderInterceptor reads it from there.
            TokenResponse newToken = (TokenResponse) this.authApi.getToken(this.userName, this.password).execute().body();
            String refreshedToken = newToken != null ? newToken.getToken() : null;
            GarbageDataRepository repository = GarbageDataRepository.Companion.getInstance();
            if (repository != null) {
                repository.saveToken(refreshedToken);
            }

            AuthHeaderInterceptor authInterceptor = new AuthHeaderInterceptor(this.token);
            // The retry happens only once, and its response is returned even if it fails again. If
            // no token was stored, the request is sent without headers.
            return chain.proceed(authInterceptor.addAuthHeaders(chain));

        } else {
            return response;
        }
    }
}
