/*
 * Declares the six entry points every target implements: four plain levels and two that also carry
 * a Throwable, each taking a tag and format arguments.
 */
package app.logging;

public interface LogTarget {

  void warn(String tag, String message, Object... args);

  void info(String tag, String message, Object... args);

  void errorWithThrowable(Throwable e, String tag, String message, Object... args);

  void warnWithThrowable(Throwable e, String tag, String message, Object... args);

  void debug(String tag, String message, Object... args);

  void error(String tag, String message, Object... args);
}
