package de.zendefen.app.dal.api;

/**
 * Thrown by the blocking API calls when the request fails or the server answers with an error.
 */
public class LpApiException extends Exception {

    public LpApiException(String message) {
        super(message);
    }

    public LpApiException(Throwable cause) {
        super(cause);
    }
}
