package ui;

/**
 * The capacity that session.Engine's buffers start with. No file records the value; 16 is the
 * one chosen here (README).
 */
public abstract class BufferConfig {
    public static int defaultCapacity() {
        return 16;
    }
}
