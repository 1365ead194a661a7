package app.model;

/**
 * 語言列舉值。
 */
public enum Language {
    /**
     * 英文。
     */
    en,
    /**
     * 日文。
     */
    jp,
    /**
     * 韓文。
     */
    kr,
    /**
     * 中文。
     */
    tw
}
