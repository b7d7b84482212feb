package logging;

import android.util.Log;

import java.util.logging.Level;

/**
 * Forwards java.util.logging levels to the Android log under a fixed tag. The static disabled flag
 * silences every instance at once.
 */
public class AndroidLogger {

  /**
   * Toggle logging at runtime.
   *
   * <p>Methods like {@link #log(Level, String)} and {@link #logThrowable(Level, String, Throwable)}
   * will have no effect when set to {@code true} (disabled). Default value is {@code false}
   * (enabled).
   */
  public static boolean disabled = false;

  // Static factory

  /**
   * Returns a new {@link AndroidLogger} with the specified TAG.
   *
   * @see Log
   */
  public static AndroidLogger forTag(String tag) {
    return new AndroidLogger(tag);
  }

  /** Android platform TAG. */
  private final String tag;

  private AndroidLogger(String tag) {
    this.tag = tag;
  }

  // Public methods

  public void log(Level level, String message) {
    if (disabled) return;
    Log.println(toAndroidPriority(level), tag, message);
  }

  public void logThrowable(
      Level level, String message, Throwable throwable) {
    if (disabled) return;
    // The stack trace is appended after a newline so it lands in the same log entry.
    Log.println(
        toAndroidPriority(level), tag, message + "\n" + Log.getStackTraceString(throwable));
  }

  // Private helpers

  private int toAndroidPriority(Level level) {
    // Comparing int values means a custom Level with a standard value maps the same way.
    int p = level.intValue();
    if (p == Level.INFO.intValue()) {
      return Log.INFO;
    } else if (p == Level.WARNING.intValue()) {
      return Log.WARN;
    } else if (p == Level.SEVERE.intValue()) {
      return Log.ERROR;
    } else if (p == Level.CONFIG.intValue()) {
      // CONFIG has no direct Android counterpart and goes to DEBUG.
      return Log.DEBUG;
    } else if (p == Level.FINE.intValue()
        || p == Level.ALL.intValue()
        || p == Level.FINER.intValue()
        || p == Level.FINEST.intValue()) {
      return Log.VERBOSE;
    }

    // Any other level, OFF or a custom value included, falls back to VERBOSE.
    return Log.VERBOSE;
  }
}
