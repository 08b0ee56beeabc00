package de.zendefen.app.dal.api.auth;

import g.c0;
import g.e0;
import g.x;

import java.io.IOException;

/**
 * Adds JSON accept and bearer headers to every outgoing request, reading the token from the shared
 * repository singleton.
 */
public final class CredentialsDecoraterInterceptor implements x {
    @Override
    public e0 intercept(x.a chain) throws IOException {
        c0 request = chain.b();
        c0.a builder = request.i();
        TokenRepositoryImpl repository = TokenRepositoryImpl.Companion.getInstance();
        // Before the repository is created, or before a token is stored, the header reads "Bearer
        // null".
        String token = repository != null ? repository.getToken() : null;
        builder.c("Accept", "application/json");
        builder.c("Authorization", "Bearer " + token);
        // Re-applies the original method and body so only the headers change.
        builder.e(request.h(), request.a());
        return chain.a(builder.b());
    }
}
