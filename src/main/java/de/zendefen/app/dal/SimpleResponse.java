/*
 * Gson model with a success flag and a JsonPrimitive message, both read from JSON keys of the same
 * names; toString appends them to the default identity string.
 */
package de.zendefen.app.dal;

import com.google.gson.annotations.SerializedName;

import com.google.gson.JsonPrimitive;

public class SimpleResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private JsonPrimitive message;

    public JsonPrimitive getMessage() {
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
