/*
 * Creates one instance each of the no-op, Android and release targets when the class loads. Each
 * getter returns that same shared instance on every call.
 */
package app.logging;

public final class LoggerFactory {

  public static LogTarget getNoOpLogger() {
    return noOpLogger;
  }

  public static LogTarget getReleaseLogger() {
    return releaseLogger;
  }

  public static LogTarget getAndroidLogger() {
    return androidLogger;
  }

  private static final LogTarget noOpLogger = new NoOpLogger();
  private static final LogTarget androidLogger = new AndroidLogger();
  private static final LogTarget releaseLogger = new ReleaseLogger();

  static {
    new WarningLogger();
    new HistoryLogger();
  }
}
