package app.logging;

/**
 * Logger that does not print anything.
 */
final class NoOpLogger implements LogTarget {

  @Override
  public void warn(String tag, String message, Object... args) { /* do nothing */ }

  @Override
  public void info(String tag, String message, Object... args) { /* do nothing */ }

  @Override
  public void errorWithThrowable(Throwable e, String tag, String message, Object... args) {
    /* do nothing */
  }

  @Override
  public void warnWithThrowable(Throwable e, String tag, String message, Object... args) {
    /* do nothing */
  }

  @Override
  public void debug(String tag, String message, Object... args) { /* do nothing */ }

  @Override
  public void error(String tag, String message, Object... args) { /* do nothing */ }
}
