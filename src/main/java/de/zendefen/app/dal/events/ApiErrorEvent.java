package de.zendefen.app.dal.events;

/**
 * Bus event for a failed API call: a message for the user and, for an error status, its code.
 */
public class ApiErrorEvent {

    private final String message;
    private final Integer statusCode;

    public ApiErrorEvent(Throwable error, String message) {
        this(message);
    }

    public ApiErrorEvent(String message) {
        this.message = message;
        this.statusCode = null;
    }

    public ApiErrorEvent(String message, Throwable error, int statusCode) {
        this.message = message;
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null unless the server answered with an error status.
     */
    public Integer getStatusCode() {
        return statusCode;
    }
}
