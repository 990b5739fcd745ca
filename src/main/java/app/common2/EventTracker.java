/*
 * Sends analytics events through one shared EventLogger. The top-level track methods write a
 * LogUtil line and then call logParam with an event name, a parameter key and a value. Several of
 * them resolve the country code from RemoteConfig and fall back to the device locale's country
 * when it reports "0". The nested singleton classes group events by category: each method passes
 * its category name and item to EventLogger.logEvent$default and returns the Bundle it gives back.
 * ScanEvent also buckets scan durations and records which scan library ran.
 */
package app.common2;

import android.os.Bundle;

import analytics.EventLogger;

import app.RemoteConfig;
import app.log.LogUtil;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class EventTracker {
    public static final EventTracker INSTANCE = new EventTracker();

    /**
     * One logger is shared by the outer methods and, through getClient, by every nested event
     * class.
     */
    private static final EventLogger client = new EventLogger();

    private EventTracker() {
    }

    public static final EventLogger getClient() {
        return client;
    }

    public final void trackBuyUser(String item) {
        Intrinsics.checkNotNullParameter(item, "item");
        LogUtil.logLong("买量用户", "user_id");
        client.logParam("买量用户", "country", item);
        // Logs twice: once under the general event and once under an event name suffixed with the
        // item, so item "X" also produces event "买量用户_X".
        client.logParam("买量用户_" + item, "country", item);
    }

    public final void trackAndroidVersion(int versionCode) {
        LogUtil.logLong("日本_安卓_xxx", "user_id");
        // The checks are cumulative, not exclusive: versionCode 29 logs four events (7.0+, 8.0+,
        // 9.0+, 10.0+), 30 logs five, and anything below 24 logs nothing.
        if (versionCode >= 24) {
            client.logParam("日本_安卓_7.0+", "versionCode", String.valueOf(versionCode));
        }
        if (versionCode >= 26) {
            client.logParam("日本_安卓_8.0+", "versionCode", String.valueOf(versionCode));
        }
        if (versionCode >= 28) {
            client.logParam("日本_安卓_9.0+", "versionCode", String.valueOf(versionCode));
        }
        if (versionCode >= 29) {
            client.logParam("日本_安卓_10.0+", "versionCode", String.valueOf(versionCode));
        }
        if (versionCode >= 30) {
            client.logParam("日本_安卓_11.0+", "versionCode", String.valueOf(versionCode));
        }
    }

    public final void trackFirstCreate(String countryCode) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        LogUtil.logLong("first_create_url", "user_id");
        client.logParam("first_create_url", "countryCode", countryCode);
    }

    public final void trackFirstLevelEntry(String firstLevelName) {
        String countryCode;
        Intrinsics.checkNotNullParameter(firstLevelName, "firstLevelName");
        LogUtil.logLong(firstLevelName, "user_id");
        RemoteConfig remoteConfig = RemoteConfig.INSTANCE;
        // "0" from RemoteConfig counts as no country, so the default locale's country is used
        // instead; that is an empty string when the locale has no country.
        if (Intrinsics.areEqual(remoteConfig.getCountryCode(), "0")) {
            countryCode = Locale.getDefault().getCountry();
        } else {
            countryCode = remoteConfig.getCountryCode();
        }
        // Throws if the resolved country code is null.
        Intrinsics.checkNotNullExpressionValue(countryCode, "countryCode");
        client.logParam(firstLevelName, "countryCode", countryCode);
    }

    /**
     * Resolves the country and logs it exactly as trackFirstLevelEntry does; only the method name
     * differs.
     */
    public final void trackFirstLevelView(String firstLevelName) {
        String countryCode;
        Intrinsics.checkNotNullParameter(firstLevelName, "firstLevelName");
        LogUtil.logLong(firstLevelName, "user_id");
        RemoteConfig remoteConfig = RemoteConfig.INSTANCE;
        if (Intrinsics.areEqual(remoteConfig.getCountryCode(), "0")) {
            countryCode = Locale.getDefault().getCountry();
        } else {
            countryCode = remoteConfig.getCountryCode();
        }
        Intrinsics.checkNotNullExpressionValue(countryCode, "countryCode");
        client.logParam(firstLevelName, "countryCode", countryCode);
    }

    public final void trackFirstScanOpen(String countryCode) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        LogUtil.logLong("first_scan_open", "user_id");
        client.logParam("first_scan_open", "countryCode", countryCode);
    }

    public final void trackItemEvent(String item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The event name is the item itself and the key/value pair is constant, so only the
        // event's occurrence carries information.
        client.logParam(item, "key", "value");
    }

    /**
     * Uses the same "0" fallback to the locale country as trackFirstLevelEntry.
     */
    public final void trackCreateBarcodeThree() {
        String countryCode;
        LogUtil.logLong("create_barcode_show_three", "user_id");
        RemoteConfig remoteConfig = RemoteConfig.INSTANCE;
        if (Intrinsics.areEqual(remoteConfig.getCountryCode(), "0")) {
            countryCode = Locale.getDefault().getCountry();
        } else {
            countryCode = remoteConfig.getCountryCode();
        }
        Intrinsics.checkNotNullExpressionValue(countryCode, "countryCode");
        client.logParam("create_barcode_show_three", "countryCode", countryCode);
    }

    public final void trackCreateBarcodeTwice() {
        String countryCode;
        LogUtil.logLong("create_barcode_show_twice", "user_id");
        RemoteConfig remoteConfig = RemoteConfig.INSTANCE;
        if (Intrinsics.areEqual(remoteConfig.getCountryCode(), "0")) {
            countryCode = Locale.getDefault().getCountry();
        } else {
            countryCode = remoteConfig.getCountryCode();
        }
        Intrinsics.checkNotNullExpressionValue(countryCode, "countryCode");
        client.logParam("create_barcode_show_twice", "countryCode", countryCode);
    }

    public static final class ClickEvent {
        public static final ClickEvent INSTANCE = new ClickEvent();

        private ClickEvent() {
        }

        public static final Bundle createClickEventBundle(String item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // In Kotlin's $default convention, mask 12 sets the bits for the third and fourth
            // arguments, so the null and 0L passed here are replaced by that function's defaults.
            return EventLogger.logEvent$default(EventTracker.getClient(), "点击事件", item, null, 0L, 12, null);
        }
    }

    public static final class CreateEvent {
        public static final CreateEvent INSTANCE = new CreateEvent();

        private CreateEvent() {
        }

        public final Bundle createCreateTypeBundle(String item) {
            Intrinsics.checkNotNullParameter(item, "item");
            return EventLogger.logEvent$default(EventTracker.getClient(), "创建类型", item, null, 0L, 12, null);
        }
    }

    public static final class FaqEvent {
        public static final FaqEvent INSTANCE = new FaqEvent();

        private FaqEvent() {
        }

        public final Bundle createFaqBundle(String item) {
            Intrinsics.checkNotNullParameter(item, "item");
            return EventLogger.logEvent$default(EventTracker.getClient(), "FAQ", item, null, 0L, 12, null);
        }
    }

    public static final class PageEvent {
        public static final PageEvent INSTANCE = new PageEvent();

        private PageEvent() {
        }

        public final Bundle createPageStatBundle(String item) {
            Intrinsics.checkNotNullParameter(item, "item");
            return EventLogger.logEvent$default(EventTracker.getClient(), "页面统计", item, null, 0L, 12, null);
        }
    }

    public static final class ResultEvent {
        public static final ResultEvent INSTANCE = new ResultEvent();

        private ResultEvent() {
        }

        public final Bundle createFormatBundle(String item) {
            Intrinsics.checkNotNullParameter(item, "item");
            return EventLogger.logEvent$default(EventTracker.getClient(), "码格式", item, null, 0L, 12, null);
        }

        public final Bundle createProductCodeBundle(String item) {
            Intrinsics.checkNotNullParameter(item, "item");
            return EventLogger.logEvent$default(EventTracker.getClient(), "商品码", item, null, 0L, 12, null);
        }

        public static final Bundle createScanResultClickBundle(String item) {
            Intrinsics.checkNotNullParameter(item, "item");
            return EventLogger.logEvent$default(EventTracker.getClient(), "扫描结果按钮点击", item, null, 0L, 12, null);
        }

        public final Bundle createResultTypeBundle(String resultType) {
            // A null type logs nothing and returns null; the other methods throw on a null item.
            if (resultType != null) {
                return EventLogger.logEvent$default(EventTracker.getClient(), "结果类型", resultType, null, 0L, 12, null);
            }
            return null;
        }

        public final Bundle createScanUrlBundle(String item) {
            Intrinsics.checkNotNullParameter(item, "item");
            return EventLogger.logEvent$default(EventTracker.getClient(), "扫描URL", item, null, 0L, 12, null);
        }
    }

    public static final class ScanEvent {
        public static final ScanEvent INSTANCE = new ScanEvent();

        private ScanEvent() {
        }

        public static final Bundle createScanCountBundle(long count) {
            // The count is sent as its decimal string.
            return EventLogger.logEvent$default(EventTracker.getClient(), "一次打开扫描频次", String.valueOf(count), null, 0L, 12, null);
        }

        public static final void trackScanLibrary(String name) {
            Intrinsics.checkNotNullParameter(name, "name");
            // Writes the log line with the library name as the second argument; the Bundle from
            // logEvent is discarded.
            LogUtil.logLong("scan_lib", name);
            EventLogger.logEvent$default(EventTracker.getClient(), "scan_lib", name, null, 0L, 12, null);
        }

        public static final Bundle createScanSuccessRateBundle(String itemId) {
            Intrinsics.checkNotNullParameter(itemId, "itemId");
            return EventLogger.logEvent$default(EventTracker.getClient(), "扫描成功率", itemId, null, 0L, 12, null);
        }

        public static final void trackScanDuration(long startTime) {
            // Elapsed whole seconds from startTime to now, as computed by DateUtil.
            long seconds = DateUtil.INSTANCE.secondsBetween(startTime, System.currentTimeMillis());
            // Up to 20 seconds the exact number is sent; longer scans share one fixed label, so 7
            // logs "7" and 35 logs the over-20 label.
            if (seconds <= 20) {
                EventLogger.logEvent$default(EventTracker.getClient(), "扫描时间", String.valueOf(seconds), null, 0L, 12, null);
            } else {
                EventLogger.logEvent$default(EventTracker.getClient(), "扫描时间", "大于20秒", null, 0L, 12, null);
            }
        }
    }

    public static final class ScoreEvent {
        public static final ScoreEvent INSTANCE = new ScoreEvent();

        private ScoreEvent() {
        }

        public final Bundle createScoreBundle(String item) {
            Intrinsics.checkNotNullParameter(item, "item");
            return EventLogger.logEvent$default(EventTracker.getClient(), "评分", item, null, 0L, 12, null);
        }
    }

    public static final class SearchEngineEvent {
        public static final SearchEngineEvent INSTANCE = new SearchEngineEvent();

        private SearchEngineEvent() {
        }

        public static final Bundle createSearchEngineBundle(String item) {
            Intrinsics.checkNotNullParameter(item, "item");
            return EventLogger.logEvent$default(EventTracker.getClient(), "搜索引擎", item, null, 0L, 12, null);
        }
    }
}
