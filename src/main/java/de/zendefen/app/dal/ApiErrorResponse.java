package de.zendefen.app.dal;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A failed call or an error status, with its message.
 */
public final class ApiErrorResponse<T> extends ApiResponse<T> {
    private final String errorMessage;

    public ApiErrorResponse(String errorMessage) {
        super((DefaultConstructorMarker) null);
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
