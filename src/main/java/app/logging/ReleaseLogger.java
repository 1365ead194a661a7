/*
 * Sends warn, info, error and both throwable variants to android.util.Log with formatted text.
 */
package app.logging;

import android.util.Log;

final class ReleaseLogger extends AbstractLogger {

  @Override
  public void warn(String tag, String message, Object... args) {
    Log.w(tag, formatMessage(message, args));
  }

  @Override
  public void info(String tag, String message, Object... args) {
    Log.i(tag, formatMessage(message, args));
  }

  @Override
  public void errorWithThrowable(Throwable e, String tag, String message, Object... args) {
    Log.e(tag, formatMessage(message, args), e);
  }

  @Override
  public void warnWithThrowable(Throwable e, String tag, String message, Object... args) {
    Log.w(tag, formatMessage(message, args), e);
  }

  /**
   * Debug calls do nothing. The template is never formatted, so a bad format string cannot throw
   * at this level.
   */
  @Override
  public void debug(String tag, String message, Object... args) {

  }

  @Override
  public void error(String tag, String message, Object... args) {
    Log.e(tag, formatMessage(message, args));
  }
}
