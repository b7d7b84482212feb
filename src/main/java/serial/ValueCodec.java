package serial;

/**
 * Turns stored bytes into values and values into what callers receive.
 */
public interface ValueCodec {
    Object decode(String key, byte[] bytes);

    Object unwrap(Object value);
}
