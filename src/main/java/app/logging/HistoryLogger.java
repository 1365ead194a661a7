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

  private ArrayList<String> history = new ArrayList<>();
  private final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

  // Only messages starting with "API" are kept, prefixed with a timestamp.
  private void recordHistory(String str) {
    if( str != null && StringsKt.indexOf(str, "API", 0, false) == 0) {
      String ts_str = timestampFormat.format(new Date()).toString();
      history.add(ts_str + " " + str);
    }
  }

  @Override
  public void warn(String str, String str2, Object... objArr) {
    recordHistory(str2);
    Log.w(str, formatMessage(str2, Arrays.copyOf(objArr, objArr.length)));
  }

  @Override
  public void info(String str, String str2, Object... objArr) {
    recordHistory(str2);
    Log.i(str, formatMessage(str2, Arrays.copyOf(objArr, objArr.length)));
  }

  @Override
  public void errorWithThrowable(Throwable th, String str, String str2, Object... objArr) {
    recordHistory(str2);
    Log.e(str, formatMessage(str2, Arrays.copyOf(objArr, objArr.length)), th);
  }

  @Override
  public void warnWithThrowable(Throwable th, String str, String str2, Object... objArr) {
    recordHistory(str2);
    Log.w(str, formatMessage(str2, Arrays.copyOf(objArr, objArr.length)), th);
  }

  @Override
  public void debug(String str, String str2, Object... objArr) {
    recordHistory(str2);
    Log.d(str, formatMessage(str2, Arrays.copyOf(objArr, objArr.length)));
  }

  @Override
  public void error(String str, String str2, Object... objArr) {
    recordHistory(str2);
    Log.e(str, formatMessage(str2, Arrays.copyOf(objArr, objArr.length)));
  }

  protected final String formatMessage(String str, Object... objArr) {
    try {
      if (!(objArr.length == 0) && str != null) {
        Object[] argsCopy = Arrays.copyOf(objArr, objArr.length);
        String formatted = String.format(str, Arrays.copyOf(argsCopy, argsCopy.length));
        return formatted;
      }
      Intrinsics.checkNotNull(str);
      return str;
    } catch (MissingFormatArgumentException e) {
      Intrinsics.checkNotNull(str);
      return str;
    }
  }
}
