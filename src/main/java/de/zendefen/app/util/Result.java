/*
 * Holds a value or an exception. Success is fixed at construction as exception being null, so a
 * null value with no exception still counts as success. Factory, reached through the static
 * instance, builds the two forms.
 */
package de.zendefen.app.util;

/**
 * Class that represents a result value or an error.
 */
public final class Result<T> {
    private Exception exception;

    public final boolean isSuccess() {
        return success;
    }

    private boolean success;

    public final T getValue() {
        return value;
    }

    private T value;

    public Result(Exception exception, T value) {
        this.exception = exception;
        this.value = value;
        this.success = (exception == null);
    }

    /**
     * With no arguments, the result is a success holding null.
     */
    public Result() {
        this(null, null);
    }

    public static final class Factory {
        private Factory() {
        }

        public final <T> Result<T> success(T value) {
            return new Result(null, value);
        }

        public final <T> Result<T> error(Exception exception) {
            return new Result(exception, null);
        }
    }

    public static final Result.Factory factory = new Result.Factory();
}
