package de.zendefen.app.exception;

/**
 * Input that fails a check; the message is shown to the user.
 */
public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}
