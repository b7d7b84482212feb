package app.errors;

/**
 * Carries a checked exception out of a method that cannot declare it.
 */
public class WrappedRuntimeException extends RuntimeException {
    public WrappedRuntimeException(Exception cause) {
        super(cause);
    }
}
