/*
 * Adds a JSON Accept header and a bearer Authorization header to each outgoing OkHttp request. The
 * token is read from the shared TokenRepositoryImpl singleton at send time, so a token stored
 * later by the authenticator applies to later calls.
 */
package de.zendefen.app.dal.api.auth;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

import java.io.IOException;

public final class CredentialsDecoraterInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        TokenRepositoryImpl repository = TokenRepositoryImpl.Companion.getInstance();
        String token = repository != null ? repository.getToken() : null;
        builder.header("Accept", "application/json");
        builder.header("Authorization", "Bearer " + token);
        builder.method(request.method(), request.body());
        return chain.proceed(builder.build());
    }
}
