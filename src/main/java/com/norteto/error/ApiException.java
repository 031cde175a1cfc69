/*
 * Pairs an error's cause with a numeric code. The message is taken from the cause, and
 * getErrorMessage returns that same message.
 */
package com.norteto.error;

/**
 * A failed request or SDK call; the message of its cause is the text shown to the user.
 */
public class ApiException extends Exception {
    private final int code;

    public ApiException(Throwable cause, int code) {
        // cause must not be null, because its message is read here before anything else.
        super(cause.getMessage(), cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
