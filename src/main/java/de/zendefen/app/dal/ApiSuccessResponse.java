package de.zendefen.app.dal;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A successful response with a body; link is the raw "link" header, or null.
 */
public final class ApiSuccessResponse<T> extends ApiResponse<T> {
    private final T body;
    private final String link;

    public ApiSuccessResponse(T body, String link) {
        super((DefaultConstructorMarker) null);
        this.body = body;
        this.link = link;
    }

    public T getBody() {
        return body;
    }

    public String getLink() {
        return link;
    }
}
