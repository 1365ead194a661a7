/*
 * Logs each level through android.util.Log and first appends qualifying messages to an in-memory
 * history list. recordHistory always runs before formatting, so the history keeps the raw
 * template, not the filled-in text. Formatting goes through this class's own formatMessage, which
 * tolerates missing arguments.
 */
package app.logging;

import android.util.Log;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.MissingFormatArgumentException;

public final class HistoryLogger implements LogTarget {

  /**
   * Entries have the form "<timestamp> <raw message>" and are appended in call order.
   */
  private ArrayList<String> history = new ArrayList<>();
  private final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

  // Only messages starting with "API" are kept, prefixed with a timestamp.
  private void recordHistory(String message) {
    // The match is case-sensitive and must start at index 0. "API call" is kept, but "api call"
    // and "Call API" are not, and null messages are skipped.
    if( message != null && StringsKt.indexOf(message, "API", 0, false) == 0) {
      String ts_str = timestampFormat.format(new Date()).toString();
      history.add(ts_str + " " + message);
    }
  }

  @Override
  public void warn(String tag, String message, Object... args) {
    recordHistory(message);
    Log.w(tag, formatMessage(message, Arrays.copyOf(args, args.length)));
  }

  @Override
  public void info(String tag, String message, Object... args) {
    recordHistory(message);
    Log.i(tag, formatMessage(message, Arrays.copyOf(args, args.length)));
  }

  @Override
  public void errorWithThrowable(Throwable e, String tag, String message, Object... args) {
    recordHistory(message);
    Log.e(tag, formatMessage(message, Arrays.copyOf(args, args.length)), e);
  }

  @Override
  public void warnWithThrowable(Throwable e, String tag, String message, Object... args) {
    recordHistory(message);
    Log.w(tag, formatMessage(message, Arrays.copyOf(args, args.length)), e);
  }

  @Override
  public void debug(String tag, String message, Object... args) {
    recordHistory(message);
    Log.d(tag, formatMessage(message, Arrays.copyOf(args, args.length)));
  }

  @Override
  public void error(String tag, String message, Object... args) {
    recordHistory(message);
    Log.e(tag, formatMessage(message, Arrays.copyOf(args, args.length)));
  }

  protected final String formatMessage(String message, Object... args) {
    try {
      // Formatting happens only when there are arguments and a non-null template. With no
      // arguments the template comes back untouched, even if it contains % signs.
      if (!(args.length == 0) && message != null) {
        Object[] argsCopy = Arrays.copyOf(args, args.length);
        return String.format(message, Arrays.copyOf(argsCopy, argsCopy.length));
      }
      // Throws NullPointerException for a null message, whether or not arguments were given.
      Intrinsics.checkNotNull(message);
      return message;
    } catch (MissingFormatArgumentException e) {
      Intrinsics.checkNotNull(message);
      return message;
    }
  }
}
