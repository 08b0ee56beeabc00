package de.zendefen.app.dal;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A successful response without a body (for example HTTP 204).
 */
public final class ApiEmptyResponse<T> extends ApiResponse<T> {
    public ApiEmptyResponse() {
        super((DefaultConstructorMarker) null);
    }
}
