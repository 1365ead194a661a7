/*
 * Holds the shared-preference names and the four language constants that getLocale parses by
 * constant name.
 */
package tw.com.callanex.isf.multilingual.util;

public final class Util {

    public static final String CUSTOM_LANGUAGE = "custom_language";
    public static final String CONFIG_VALUE = "config_value";
    public static final String FIRST_TIME_SETUP_LOCALE = "first_time_setup_locale";


    // 參照上方範圍的CONFIG_VALUE。得知其存取的是繁中，英文，日文，韓文各值

    public enum Locale{
        en,
        jp,
        kr,
        tw
    }
}
