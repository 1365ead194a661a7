package tw.com.callanex.isf.PushMessage.services;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import tw.com.callanex.isf.util.SecurePrefsHelper;

/**
 * Formatting helpers of the announcement screens, and the phone number the push service is asked
 * about (HttpService reads it back as "fkPhoneNumber").
 */
public class PushUtils {

    /**
     * A service date ("yyyy-MM-dd HH:mm:ss", or with 'T') in the given pattern; unreadable dates are
     * returned as they are.
     */
    public static String formatDate(String date, String pattern) {
        if (date == null) {
            return "";
        }
        try {
            return new SimpleDateFormat(pattern).format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date.replace('T', ' ')));
        } catch (ParseException e) {
            return date;
        }
    }

    public static String stripHtmlTags(String html) {
        return html == null ? "" : html.replaceAll("<[^>]*>", "").trim();
    }

    public static void savePhoneNumber(Context context, String phoneNumber) {
        SecurePrefsHelper.saveSecureData(context, "fkPhoneNumber", phoneNumber);
    }
}
