/*
 * Turns a Retrofit call outcome into one of three results: success with a body and the raw link
 * header, empty, or an error carrying a message. The two create methods on Companion build these
 * results, one from a thrown error and one from a completed response. Error text always ends up
 * non-null, falling back from error body to HTTP status message to a fixed string.
 */
package de.zendefen.app.dal;

import java.io.IOException;

import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Common class used by API responses.
 * @param <T> the type of the response object
 */
public abstract class ApiResponse<T> {
    public static final Companion Companion = new Companion(null);

    private ApiResponse() {
    }

    public static final class Companion {
        /**
         * Wraps a thrown error; a throwable without a message yields the text unknown error.
         */
        public final <T> ApiErrorResponse<T> create(Throwable error) {
            String message = error.getMessage();
            return new ApiErrorResponse<>(message != null ? message : "unknown error");
        }

        public final <T> ApiResponse<T> create(Response<T> response) {
            ApiResponse<T> result;
            if (response.isSuccessful()) {
                String link = null;
                T body = response.body();
                // A 204 reply counts as empty even if a body object exists, as does any successful
                // reply whose body is null.
                if (body != null && response.code() != 204) {
                    Headers headers = response.headers();
                    if (headers != null) {
                        // The link header is passed on as raw text and is null when the header is
                        // absent.
                        link = headers.get("link");
                    }

                    result = new ApiSuccessResponse<>(body, link);
                } else {
                    result = new ApiEmptyResponse<>();
                }

                return result;
            } else {
                ResponseBody errorBody2 = response.errorBody();
                String error;
                try {
                    // An IOException while reading the error body is rethrown unchecked instead of
                    // becoming an error response, so it reaches the caller.
                    error = errorBody2 != null ? errorBody2.string() : null;
                } catch (IOException e) {
                    throw sneakyThrow(e);
                }

                // Example: a 500 reply with an empty error body and status message Internal Server
                // Error yields an error response carrying that status message.
                if (error == null || error.length() == 0) {
                    error = response.message();
                }

                String message = error != null ? error : "unknown error";
                result = new ApiErrorResponse<>(message);
                return result;
            }
        }

        /**
         * Rethrows a checked exception without declaring it.
         */
        @SuppressWarnings("unchecked")
        private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
            // The cast to E is unchecked, so the original checked exception escapes as is; the
            // return type only lets callers write throw sneakyThrow(e).
            throw (E) thrown;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public ApiResponse(DefaultConstructorMarker marker) {
        this();
    }
}
