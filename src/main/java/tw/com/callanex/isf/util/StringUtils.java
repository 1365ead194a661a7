/*
 * Static helpers for form input checks, masking and number formatting.
 */
package tw.com.callanex.isf.util;

import android.widget.EditText;

import java.text.DecimalFormat;

public final class StringUtils {
    public static boolean isEmpty(String input) {
        // Only null or zero-length strings count as empty; a string of spaces does not.
        return input == null || input.equalsIgnoreCase("");
    }

    public static String floorFloat(Float input) {
        // Rounds toward negative infinity before the cast, so 3.9 gives "3" and -1.5 gives "-2". A
        // null argument throws on unboxing.
        int num = (int) java.lang.Math.floor(input);
        return String.valueOf(num);
    }

    public static String floorDouble(Double input) {
        int num = (int) java.lang.Math.floor(input);
        return String.valueOf(num);
    }

    public static Integer floorFloatToInt(Float input) {
        Integer num = (int) java.lang.Math.floor(input.floatValue());
        return num;
    }

    public static String maskPhoneNumber(String phoneNumber) {
        // Masks each digit that has four digits before it and three after, so "0912345678" becomes
        // "0912***678". Runs of seven or fewer digits stay unchanged.
        String temp = phoneNumber.replaceAll("(?<=\\d{4})\\d(?=\\d{3})", "*");
        return temp;
    }

    public static String getCommaNumber(int number) {
        // Groups by thousands with the default locale's separator, e.g. 1234567 becomes
        // "1,234,567".
        DecimalFormat decimalFormat = new DecimalFormat("###,###");
        return decimalFormat.format(number);
    }

    public static boolean isPhoneNumberValid(String phoneNumber) {
        // Requires exactly ten digits and nothing else, with no spaces or leading plus sign.
        return phoneNumber.matches("^\\d{10}$");
    }

    public static boolean isMimaValid(String passwordStr) {
        // The pattern accepts 6 to 16 ASCII letters or digits that are neither all digits nor all
        // letters.
        String pwdrStr = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
        return !passwordStr.matches(pwdrStr);
    }

    /**
     * Returns an empty string when the trimmed text is 1 to 10 characters long and has none of the
     * listed symbols. Otherwise it returns the first matching error message.
     */
    public static String verifyCardName(EditText edt) {
        String returnStr = "";
        String[] checklist = {"\'", "%", "@", "*", "?", "&", "\""};

        String temp = edt.getText().toString().trim();

        if (temp.length() == 0)
            returnStr = "名稱長度不可為0";
        else if (temp.length() > 10)
            returnStr = "名稱長度不可超過10";
        else {
            for (int i = 0; i < 7; i++) {
                if (temp.contains(checklist[i])) {
                    returnStr = "名稱不可包含特殊自元";
                    break;
                }
            }
        }

        return returnStr;
    }
}
