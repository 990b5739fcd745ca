/*
 * Maps a two-letter country code to a flag emoji string, or to an empty string for null or any
 * other length.
 */
package app.ui2;

public final class CountryFlags {

    public static final CountryFlags INSTANCE = new CountryFlags();

    private CountryFlags() {}

    public static final String toFlagEmoji(String countryCode) {
        if (countryCode == null || countryCode.length() != 2) return "";

        StringBuilder emojiStr = new StringBuilder();
        int length = countryCode.length();
        for (int i = 0; i < length; i++) {
            // Shifts each letter into the Unicode regional indicator range: 'J' (0x4A) + 0x1F1A5 =
            // 0x1F1EF, regional indicator J. Only uppercase letters land in that range.
            emojiStr.appendCodePoint(countryCode.charAt(i) + 0x1f1a5);
        }

        String emoji = emojiStr.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(emoji, "emojiStr.toString()");
        return emoji;
    }
}
