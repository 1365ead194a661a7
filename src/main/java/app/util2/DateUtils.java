/*
 * Formats the current time and cuts a date-time string down to its date part, with a new
 * SimpleDateFormat on each call in the default locale and time zone.
 */
package app.util2;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {
    private static final String TAG = "g";

    public static String now() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    public static String toDateOnly(String dateString) throws ParseException {
        Log.d(TAG , "stringToDate: dateString:" + dateString);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        // parse throws ParseException if the start of the string doesn't match the pattern, and
        // ignores any text after the match.
        Date date = sdf.parse(dateString);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        return sdf2.format(date);
    }

}
