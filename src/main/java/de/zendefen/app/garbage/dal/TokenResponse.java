/*
 * Holds the token string that Gson reads from a JSON field named token.
 */
package de.zendefen.app.garbage.dal;

import com.google.gson.annotations.SerializedName;

public final class TokenResponse {
  @SerializedName("token")
  private String token;

  public TokenResponse() {
  }

  public final String getToken() {
    return this.token;
  }
}
