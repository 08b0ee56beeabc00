/*
 * Retrofit definition of the token endpoint: a form-encoded POST of client_uid and password, with
 * the API version placed into the URL path, returning an LPAccessToken.
 */
package de.zendefen.app.dal.api.auth;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface LPAuthApi {

    @FormUrlEncoded
    @POST("/api/auth/api-auth/authenticate/{apiVersion}")
    Call<LPAccessToken> getToken(
            @Path("apiVersion") String apiVersion,
            @Field("client_uid") String clientId,
            @Field("password") String password);
}
