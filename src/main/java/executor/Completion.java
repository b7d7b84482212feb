package executor;

/**
 * A submitted task: await blocks until it has run, result also returns its value, resultOr
 * returns defaultValue when it failed.
 */
public interface Completion {
    void await();

    Object result();

    Object resultOr(Object defaultValue);
}
