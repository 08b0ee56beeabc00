package de.zendefen.app.dal.api.auth;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body of the authenticate endpoint.
 */
public class LPAccessToken {

    @SerializedName("bearer_token")
    private String bearerToken;

    public String getBearerToken() {
        return bearerToken;
    }
}
