/*
 * Static helpers that format the current time as strings and compare the current time with
 * timestamps given as "yyyy-MM-dd HH:mm:ss" text or as epoch-millisecond text. Each call builds
 * its own SimpleDateFormat, so no formatter is shared between calls. The comparisons catch every
 * exception, log it and return a fixed fallback instead of throwing. The convert helpers at the
 * end instead pass ParseException on to the caller.
 */
package tw.com.callanex.isf.member.metropoint.utils;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {
    private static final String TAG = TimeUtils.class.getSimpleName();

    public static String getCurrentYYYYMM() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        return simpleDateFormat.format(new Date());
    }

    public static String getCurrentYYYYMMDD() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date());
    }

    public static String getCurrentYYYYMMDD1() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return simpleDateFormat.format(new Date());
    }

    public static String getCurrentYYYYMMDD2() {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf1.format(new Date());
    }

    public static Date getCurrentYYYYMMDD2Date() throws ParseException {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formatting and then parsing again drops the milliseconds, so the returned Date is cut
        // down to whole seconds.
        return sdf1.parse(sdf1.format(new Date()));
    }

    public static boolean isBetweenDateTime(String beginDateTime, String endDateTime) {
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Now is cut down to whole seconds. Because after and before are strict, a now equal
            // to begin or end to the second returns false.
            Date now = sdf1.parse(sdf1.format(new Date()));
            Date begin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(beginDateTime);
            Date end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endDateTime);
            //如果目前時間大於開始時間，且目前時間小於截止時間
            if (now.after(begin) && now.before(end)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG, "isBetweenDateTime error: " + Log.getStackTraceString(e));
            // Any failure, including null or unparseable begin or end text, returns true, so
            // callers see bad input as inside the window.
            return true;
        }
    }

    public static boolean isMoreThanSpecificTime(String startTime, long millis) {
        try {
            long beginTimeMillis = Long.parseLong(startTime);
            long nowMillis = System.currentTimeMillis();
            // Example: startTime "1000", now 5000 and millis 3000 give 4000 > 3000, which is true;
            // an elapsed time exactly equal to millis gives false. Non-numeric text returns false.
            return (nowMillis - beginTimeMillis) > millis;
        } catch (Exception e) {
            Log.e(TAG, "isMoreThanSpecificTime error: " + Log.getStackTraceString(e));
            return false;
        }
    }

    public static boolean isNowAfterDateTime(String dateTimeStr) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date now = sdf.parse(sdf.format(new Date()));

            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dateTime = dateTimeFormat.parse(dateTimeStr);

            // 检查当前时间是否在给定的日期时间之后
            return now.after(dateTime);
        } catch (Exception e) {
            Log.e(TAG, "isNowAfterDateTime error: " + Log.getStackTraceString(e));
            // Unparseable or null input returns false, the same as a time that has not yet passed.
            return false;
        }
    }

    public static boolean isWithinSixMonths(String dateTime) {
        // Unlike the other checks, the current time here keeps its milliseconds. The window is
        // exclusive at both ends.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        try {
            // 將輸入的日期字串轉換為 Date 物件
            Date inputDate = sdf.parse(dateTime);
            if (inputDate == null) {
                return false; // 無效日期
            }

            // 當前日期
            Date currentDate = new Date();

            // 計算6個月後的日期
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentDate);
            // Calendar.add clamps to the end of the month, so adding six months to the 31st of a
            // month that lands on a 30-day month gives the 30th.
            calendar.add(Calendar.MONTH, 6);
            Date sixMonthsLater = calendar.getTime();

            // 驗證輸入日期是否在當前日期和6個月後的日期之間
            return inputDate.after(currentDate) && inputDate.before(sixMonthsLater);
        } catch (Exception e) {
            Log.e(TAG, "isWithinSixMonths error: " + Log.getStackTraceString(e));
            return false;
        }
    }

    public static String reformatToYYYYMMDD(String stringDate) throws ParseException {
        Log.d(TAG, "stringToDate: dateString:" + stringDate);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date date = dateFormat.parse(stringDate);
        // The output keeps only the date part; the time of day read from the input is dropped.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }

    public static Date stringToDate(String stringDate) throws ParseException {
        Log.d(TAG, "stringToDate: dateString:" + stringDate);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.parse(stringDate);
    }
}
