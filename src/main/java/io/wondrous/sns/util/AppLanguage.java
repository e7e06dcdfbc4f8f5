/*
 * Lists the app's supported languages. Each one pairs a Locale, used for its display name, with
 * the code the server uses for it. getLanguageForServerCode maps a server code back to its
 * constant by a case-insensitive scan of all values.
 */
package io.wondrous.sns.util;

import java.util.Locale;

public enum AppLanguage {
    BENGALI("bn", "", "bn"),
    /**
     * Server codes need not match the locale language: simplified Chinese is "cn" and traditional
     * Chinese "zh", and Indonesian below uses locale "in" with server code "id".
     */
    CHINESE_SIMPLIFIED("zh", "cn", "cn"),
    CHINESE_TRADITIONAL("zh", "tw", "zh"),
    DUTCH("nl", "", "nl"),
    ENGLISH("en", "", "en"),
    FRENCH("fr", "", "fr"),
    GERMAN("de", "", "de"),
    HINDI("hi", "", "hi"),
    INDONESIAN("in", "", "id"),
    ITALIAN("it", "", "it"),
    JAPANESE("ja", "", "ja"),
    KOREAN("ko", "", "ko"),
    MALAY_MALAYSIA("ms", "my", "ms"),
    PORTUGUESE("pt", "", "pt"),
    RUSSIAN("ru", "", "ru"),
    SPANISH("es", "", "es"),
    TURKISH("tr", "", "tr"),
    VIETNAMESE("vi", "", "vi");

    private final String mServerLanguageCode;
    private final Locale mLocale;

    /**
     * Constructor
     *
     * @param languageCode language code in ISO 639-1 Alpha-2 format
     * @param serverLanguageCode language code for the server
     */
    AppLanguage(String languageCode, String countryCode, String serverLanguageCode) {
        mServerLanguageCode = serverLanguageCode;
        // An empty country code gives a language-only locale.
        mLocale  = new Locale(languageCode, countryCode);
    }

    public static AppLanguage getLanguageForServerCode(String serverCode) {
        for (AppLanguage language : AppLanguage.values()) {
            if (language.getServerLanguageCode().equalsIgnoreCase(serverCode)) {
                return language;
            }
        }
        // Returns null for an unknown code, and also for a null code, since equalsIgnoreCase(null)
        // is false.
        return null;
    }

    public String getDisplayName() {
        // The name is localized to the device's default locale, not to this language.
        return mLocale.getDisplayName();
    }

    public String getServerLanguageCode() {
        return mServerLanguageCode;
    }
}
