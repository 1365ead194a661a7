package app.logging;

import java.util.Objects;

/**
 * Global logger class that wraps another LogTarget
 * and provides methods to log on different levels
 * essentially forwarding all log actions to the LogTarget
 */
public final class Logger {

  private static boolean enabled = false;

  public static void debug(String tag,
      String message,
      Object... args) {
    logger.debug(tag, message, args);
  }

  public static void error(String tag,
      String message,
      Object... args) {
    logger.error(tag, message, args);
  }

  public static void errorWithThrowable(Throwable error,
      String tag,
      String message,
      Object... args) {
    logger.errorWithThrowable(error, tag, message, args);
  }

  public static void info(String tag,
      String message,
      Object... args) {
    logger.info(tag, message, args);
  }

  public static boolean isEnabled() {
    return enabled;
  }

  /**
   * Sets the LogTarget
   * @param target the new LogTarget
   */
  public static void setLogger(LogTarget target) {

    Objects.requireNonNull(target, "Logger may not be null.");

    logger = target;
  }

  public static void setEnabled(boolean enabled) {
    Logger.enabled = enabled;
  }

  public static void warn(String tag,
      String message,
      Object... args) {
    logger.warn(tag, message, args);
  }

  public static void warnWithThrowable(Throwable error,
      String tag,
      String message,
      Object... args) {
    logger.warnWithThrowable(error, tag, message, args);
  }

  // set to ReleaseLogger as default
  private static LogTarget logger = LoggerFactory.getReleaseLogger();
}
