/*
 * Decides whether the user should be treated as being in a given country, preferring an explicit
 * country id and falling back to the device's default locale. isJapanese chains the two:
 * matchCountry gives a yes, no or unknown answer, and only unknown consults the locale.
 */
package app.ui2;

import java.util.Locale;

import app.log.Logger;

public final class LocaleChecker {
    public static final LocaleChecker INSTANCE = new LocaleChecker();

    private LocaleChecker() {}

    public static final boolean isLocaleMatch(String countryCode, String languageCode) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(languageCode, "languageCode");

        try {
            Locale locale = Locale.getDefault();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(locale, "locale");

            String country = locale.getCountry();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(country, "locale.country");

            String language = locale.getLanguage();

            // The country is compared case-insensitively and only when the locale has one; the
            // language test is a case-insensitive prefix, so "ja" matches "JA".
            boolean hasCountry = country.length() > 0;
            if (hasCountry && kotlin.text.StringsKt.equals(country, countryCode, true)) {
                return true;
            }

            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(language, "language");
            if (language.length() > 0 && kotlin.text.StringsKt.startsWith(language, languageCode, true)) {
                return true;
            }
        } catch (Exception e) {
            Logger.log$default(Logger.instance, e, null, 1, null);
        }

        return false;
    }

    public static final Boolean matchCountry(String countryId, String countryCode) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(countryCode, "countryCode");

        // Null, empty or "0" all mean no country was chosen, signalled by null rather than false
        // so the caller can fall back to the locale.
        if (countryId == null || countryId.length() == 0 || kotlin.jvm.internal.Intrinsics.areEqual(countryId, "0")) {
            return null;
        }

        return kotlin.jvm.internal.Intrinsics.areEqual(countryId, countryCode);
    }

    public static boolean isJapanese$default(String countryId, int flags, Object marker) {
        // Bit 1 of flags marks countryId as omitted, so it becomes null and the answer comes from
        // the locale.
        if ((flags & 1) != 0) {
            countryId = null;
        }
        return isJapanese(countryId);
    }

    public static final boolean isJapanese(String countryId) {
        Boolean match = matchCountry(countryId, "JP");
        return match != null ? match : isLocaleMatch("JP", "JA");
    }
}
