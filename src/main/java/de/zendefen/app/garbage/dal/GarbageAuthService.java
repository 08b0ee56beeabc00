/*
 * Form-encoded login call exchanging an email and password for a TokenResponse.
 */
package de.zendefen.app.garbage.dal;

public interface GarbageAuthService {

  @retrofit2.http.POST("/api/user/login")
  @retrofit2.http.FormUrlEncoded
  retrofit2.Call<TokenResponse> getToken(@retrofit2.http.Field("email") final String email, @retrofit2.http.Field("password") final String password);
}
