package ui;

/**
 * The wall clock.
 */
public abstract class Clock {
    public static long now() {
        return System.currentTimeMillis();
    }
}
