package de.zendefen.app.dal.api.auth;

import i.b;
import i.q.d_2;
import i.q.l;
import i.q.p;

public interface LPAuthApi {

    /**
     * Credentials go as form fields, and the API version is part of the path.
     */
    @d_2
    @l("/api/auth/api-auth/authenticate/{apiVersion}")
    b<LPAccessToken> getToken(
            @p("apiVersion") String apiVersion,
            @i.q.b("client_uid") String clientId,
            @i.q.b("password") String password);
}
