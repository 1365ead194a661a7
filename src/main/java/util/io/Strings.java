/*
 * Lowercases with a fixed English locale so the result doesn't depend on the device locale; null
 * becomes the empty string.
 */
package util.io;

import java.util.Locale;

public final class Strings {

    public static String lowerCase(final String s) {
        return s != null ? s.toLowerCase(Locale.ENGLISH) : "";
    }

    public static String normalize(final String s) {
        return lowerCase(s).trim();
    }

}
