/*
 * Gson model with a success flag and a q-typed message, both read from JSON keys of the same
 * names; toString appends them to the default identity string.
 */
package de.zendefen.app.dal;

import com.google.gson.annotations.SerializedName;

import d.b.d.q;

public class SimpleResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private q message;

    public q getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return super.toString() + " { success: " + success + ", message: " + message + " }";
    }
}
