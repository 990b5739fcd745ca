/*
 * Chooses a region tag only for users whose install is at least 11 days old and who have fewer
 * than three sessions. It tests Japan, Korea, Singapore and the US in turn from the default
 * language and time zone, and each test also requires Android 10 or later as reported by
 * AppVersion. When nothing matches it returns an empty string. getSdkVersionIfEligible applies a
 * similar gate, with a 12-day threshold and a Japanese-locale check, and returns the SDK level or
 * 0.
 */
package app.common2;

import android.os.Build;

import app.config.UsageStats;
import app.ui2.AppVersion;
import app.ui2.LocaleChecker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;
import java.util.TimeZone;

import kotlin.text.StringsKt;

public final class RegionDetector {
    public static final RegionDetector INSTANCE = new RegionDetector();

    private RegionDetector() {
    }

    public final String getRegionTag() {
        if (prefs.InstallTimeTracker.INSTANCE.getDaysSinceInstall() < 11) {
            return "";
        }
        if (UsageStats.Session.INSTANCE.getSessionCount() >= 3) {
            return "";
        }
        // The time zones each test requires are all different, so at most one test can match and
        // the order does not change the result.
        if (isJapanRegion()) {
            return "japan";
        } else if (isKoreaRegion()) {
            return "korea";
        } else if (isSingaporeRegion()) {
            return "singapore";
        } else if (isUsaRegion()) {
            return "america";
        }
        return "";
    }

    private final boolean isJapanRegion() {
        if (!AppVersion.isAndroid10OrLater()) {
            return false;
        }
        String language = Locale.getDefault().getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "language");
        // The language prefix is matched ignoring case, and the zone must then match exactly; a
        // "ja" language in any other zone returns false.
        if (!(language.length() == 0) && StringsKt.startsWith(language, "ja", true)) {
            return Intrinsics.areEqual(TimeZone.getDefault().getID(), "Asia/Tokyo");
        }
        return false;
    }

    private final boolean isKoreaRegion() {
        if (!AppVersion.isAndroid10OrLater()) {
            return false;
        }
        String language = Locale.getDefault().getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "language");
        if (!(language.length() == 0) && StringsKt.startsWith(language, "ko", true)) {
            return Intrinsics.areEqual(TimeZone.getDefault().getID(), "Asia/Seoul");
        }
        return false;
    }

    private final boolean isSingaporeRegion() {
        if (!AppVersion.isAndroid10OrLater()) {
            return false;
        }
        // Singapore is decided by time zone alone, with no language check.
        return Intrinsics.areEqual(TimeZone.getDefault().getID(), "Asia/Singapore");
    }

    private final boolean isUsaRegion() {
        if (!AppVersion.isAndroid10OrLater()) {
            return false;
        }
        String language = Locale.getDefault().getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "language");
        if (!(language.length() == 0) && StringsKt.startsWith(language, "en", true)) {
            String id = TimeZone.getDefault().getID();
            // Only these five zone IDs count; an English language in any other American zone
            // returns false.
            if (Intrinsics.areEqual(id, "America/New_York") || Intrinsics.areEqual(id, "America/Chicago") || Intrinsics.areEqual(id, "America/Los_Angeles") || Intrinsics.areEqual(id, "America/Denver") || Intrinsics.areEqual(id, "America/Phoenix")) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final int getSdkVersionIfEligible() {
        // Mask 1 makes the first argument take its default, so the null passed is ignored.
        if (!LocaleChecker.isJapanese$default(null, 1, null)) {
            return 0;
        }
        if (prefs.InstallTimeTracker.INSTANCE.getDaysSinceInstall() < 12) {
            return 0;
        }
        if (UsageStats.Session.INSTANCE.getSessionCount() >= 3) {
            return 0;
        }
        // SDK_INT is always at least 1, so 0 can only mean not eligible.
        return Build.VERSION.SDK_INT;
    }
}
