package net.sysaza.api;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * An error of the CDA module: its code, and the code's message filled with the thrower's arguments.
 */
public class CDAException extends RuntimeException {
    private final CDAErrorCode errorCode;

    public CDAException(@NonNull final CDAErrorCode errorCodeIn, final String... args) {
        super(errorCodeIn.format((Object[]) args));
        errorCode = errorCodeIn;
    }

    /** Returns the code of this error. */
    public @NonNull CDAErrorCode getErrorCode() {
        return errorCode;
    }
}
