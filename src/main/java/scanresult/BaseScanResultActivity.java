/*
 * Shows one decoded barcode or QR result and the actions for it. Companion.start puts the result
 * and its origin in static fields and also in intent extras, then opens a concrete result page
 * chosen by the parsed format. initViews copies those values into the page, reads the extras when
 * the static result is null, decides whether the in-app WebView may be used, builds the
 * BaseResultHandler and records the scan in history. initData reads that handler to fill the
 * header and the action buttons and to show the scan image. Button clicks, the favorite toggle and
 * leaving the page pass through interstitial and banner ad checks and a feedback dialog shown once
 * per session.
 */
package scanresult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ResultWebViewQRsimpleActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.BaseApplication;
import com.simple.app.qrcodeqr.barcode.R;
import com.simple.app.qrcodeqr.barcode.page.result.AmazonQRsimpleActivity;
import com.simple.app.qrcodeqr.barcode.page.result.ScanResulQRsimpleActivity;
import com.simple.app.qrcodeqr.barcode.page.result.WebViewQRsimpleActivity;
import com.simple.app.qrcodeqr.barcode.page.setting.FAQrQRsimpleActivity;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import app.scan.BaseResultHandler;
import app.scan.ResultHandlerConfig;
import app.scan.ResultHandlerFactory;
import app.scan.result.ResultButtonAdapter;
import app.scan.result.ResultItem;

import org.json.JSONArray;
import org.json.JSONException;

import app.common2.BarcodeResultMapper;
import app.common2.EventTracker;
import app.common2.FeedbackSender;
import app.common2.RateUsDialog;
import app.common2.RegionDetector;
import app.common2.SettingsUtil;

import app.ui2.AppLinkChecker;
import app.ui2.ClipboardUtils;
import app.ui2.ToastHelper;

import app.RemoteConfig;
import app.config.UsageStats;
import config.ServerConfig;

import app.dialog.TwoButtonDialogs;
import app.ads.AdBase;
import app.ads.BannerAd;
import app.ads.NativeBannerLoader;
import app.ui.AppAdHelper;
import app.base.AdBaseActivity;
import app.log.LogUtil;
import app.log.Logger;
import app.qrcode.render.BitmapRenderer;
import app.qrcode.render.RenderOptions;

import scan.history.ScanHistory;
import scan.history.ScanHistoryHelper;

import model.ResultDetail;
import com.google.zxing.BarcodeFormat;
import adcore.AdResultCallback;
import state.AdStatus;
import state.ConsentStatus2;
import state.SessionState;
import prefs.ThemeState;
import app.storage.ImageSaver;
import app.click.DebounceClickListener;
import creator.BaseCreator;
import parse.ParseResult;
import parse.ResultFormat;
import kotlin.text.StringsKt;
import parser.ResultParser;
import actions.AppInstallChecker;
import actions.ResultActions;
import app.callback.DialogCallback;
import ads.AdHelper;
import util.ThemeUtils;

public abstract class BaseScanResultActivity extends AdBaseActivity {
    /**
     * The result this page shows. initViews takes it from the static sharedResultModel, or parses
     * it from the intent JSON when that is null. The favorite toggle and onActivityResult change
     * its favorite flag in place.
     */
    private ResultDetail resultModel;
    /**
     * Set to true through setBackPressedFlag when the feedback dialog's primary button is chosen.
     */
    private boolean backPressed;
    /**
     * Holds what tryShowInterstitialAd returned when the page came back from the web page.
     * canShowResultAd reads it to hold back a second interstitial, and onDestroy clears it.
     */
    private boolean adShown;
    /**
     * Set by onResume, either when the native banner reports a loading change or at once when ads
     * are off.
     */
    private boolean adLoaded;
    private boolean timeout;
    /**
     * Written only through the protected setter and read through isFromWebView.
     */
    private boolean fromWebBack;
    /**
     * True only when remote config turns on the WebView, the result text is in neither remote
     * blocklist, and a WebView can be constructed. It gates app-target ads in button clicks,
     * resolveAppTarget and the details flag of the handler config.
     */
    private boolean webViewEnabled;
    /**
     * The ScanFrom constant name for this page, compared as a string. When the static result is
     * missing, the intent extra can replace it, but the static scanFrom used by the ad and image
     * logic keeps its own value.
     */
    private String scanFromName;
    private ImageView ivBack;
    private ImageView ivFaq;
    private ImageView ivFavorite;
    private ImageView ivFormat;
    private TextView tvFormat;
    private RecyclerView rvResult;
    private RecyclerView rvResultButton;
    private TextView tvFeedback;
    private LinearLayout bannerLayout;
    /**
     * The app target found in initViews from the parsed format, or from the link for URI results.
     * It stays null when nothing matches or the matching app is not installed.
     */
    private AppAdHelper.AppTarget webViewAction;
    private BaseResultHandler resultHandler;
    /**
     * Starts as a default config, which is what the first-launch handler in initViews is built
     * with. initViews later replaces it with the configured instance that the page's handler and
     * the in-app web page use.
     */
    private ResultHandlerConfig webViewConfig = new ResultHandlerConfig();
    /**
     * Filled by initData with one item per handler action, in the handler's order, and then bound
     * to rvResultButton.
     */
    private ArrayList<ResultItem> resultButtons = new ArrayList<>();

    /**
     * Kotlin-style companion entry point. Its setters write the two static handoff fields below.
     */
    public static final Companion Companion = new Companion();
    /**
     * Process-wide handoff from Companion.start to the next result page. A later start overwrites
     * it. initViews reads it, and loadScanBitmap reads it directly for history and batch results.
     */
    private static ResultDetail sharedResultModel;
    /**
     * Defaults to Camera until a start call stores another origin. The ad-scene, splash-ad and
     * image choices all read this static value.
     */
    private static ScanFrom scanFrom = ScanFrom.Camera;

    /**
     * Static accessors let the listener classes in this package reach private state of a page
     * instance.
     */
    public static final AdBaseActivity getHostActivity(BaseScanResultActivity activity) {
        return activity.asBaseActivity();
    }

    public static final boolean isAdShown(BaseScanResultActivity activity) {
        return activity.adShown;
    }

    public static final void setBackPressedFlag(BaseScanResultActivity activity, boolean value) {
        activity.backPressed = value;
    }

    public static final void storeSharedResultModel(ResultDetail value) {
        sharedResultModel = value;
    }

    public static final void storeScanFrom(ScanFrom value) {
        scanFrom = value;
    }

    public static final class Companion {
        private Companion() {
        }

        public final void setSharedResultModel(ResultDetail value) {
            BaseScanResultActivity.storeSharedResultModel(value);
        }

        public final void setScanFrom(ScanFrom value) {
            BaseScanResultActivity.storeScanFrom(value);
        }

        /**
         * resultModel must not be null, because its format and JSON are read before anything else
         * uses it. Camera and album scans first mark the ad flow as active. PRODUCT results go to
         * AmazonQRsimpleActivity when remote config enables that API, and every other format goes
         * to ScanResulQRsimpleActivity. Any failure is logged and then rethrown as a
         * RuntimeException, so the caller sees it.
         */
        public final void start(Context context, ResultDetail resultModel, ScanFrom scanFrom) {
            try {
                if (scanFrom == ScanFrom.Camera || scanFrom == ScanFrom.Album) {
                    SessionState.INSTANCE.setAdFlowActive();
                }
                // Both the static fields and the extras below carry the result. The extras let
                // readIntentExtras rebuild it when the static field is null.
                setSharedResultModel(resultModel);
                setScanFrom(scanFrom);
                Intent intent;
                if (ResultParser.parseResult(resultModel).getFormat() == ResultFormat.PRODUCT && RemoteConfig.INSTANCE.getUseAmazonApi()) {
                    intent = new Intent(context, AmazonQRsimpleActivity.class);
                } else {
                    intent = new Intent(context, ScanResulQRsimpleActivity.class);
                }
                intent.putExtra("ik_scan_result_json", resultModel.toJson().toString());
                // The origin travels as its enum name, for example "Album", and is compared as a
                // string by the page.
                intent.putExtra("ik_scan_from", scanFrom.name());
                if (context != null) {
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                Logger.logDefault(Logger.instance, e, null, 1, null);
                throw new RuntimeException(e);
            }
        }

        // Default-argument entry point: bit 4 of the mask falls back to Camera.
        public static void startDefault(Companion companion, Context context, ResultDetail resultDetail, ScanFrom scanFrom, int mask, Object marker) {
            if ((mask & 4) != 0) {
                scanFrom = ScanFrom.Camera;
            }
            companion.start(context, resultDetail, scanFrom);
        }
    }

    /** Companion.start in the static forms Kotlin callers use; two arguments start a camera scan. */
    public static void start(Context context, ResultDetail resultDetail) {
        Companion.start(context, resultDetail, ScanFrom.Camera);
    }

    public static void start(Context context, ResultDetail resultDetail, ScanFrom scanFrom) {
        Companion.start(context, resultDetail, scanFrom);
    }

    /**
     * Where a result came from. Camera, Album and Share scans are written to history. Camera,
     * Album and BatchList allow the interstitial preload. ScanHistory skips auto-copy and leaves
     * the page without the feedback dialog.
     */
    public enum ScanFrom {
        Camera, Album, ScanHistory, BatchList, Share
    }

    /**
     * Writes the scan to history through addOrUpdate, but only for Camera, Album and Share
     * origins; ScanHistory and BatchList return at once. A missing handler or parse result gives
     * the TEXT format. The stored value is the parsed value, which may be null. Nothing is written
     * when resultModel is null, and any exception is logged and swallowed.
     */
    private void recordScanHistory() {
        try {
            if (!Intrinsics.areEqual(this.scanFromName, ScanFrom.Camera.name()) &&
                !Intrinsics.areEqual(this.scanFromName, ScanFrom.Album.name()) &&
                !Intrinsics.areEqual(this.scanFromName, ScanFrom.Share.name())) {
                return;
            }
            BaseResultHandler handler = this.resultHandler;
            ParseResult parseResult;
            ResultFormat format;
            if (handler != null && (parseResult = handler.getParseResult()) != null) {
                format = parseResult.getFormat();
            } else {
                format = null;
            }
            if (format == null) {
                format = ResultFormat.TEXT;
            }
            ResultDetail resultDetail = this.resultModel;
            if (resultDetail != null) {
                BarcodeFormat source = resultDetail.getSource();
                String text = resultDetail.getText();
                BaseResultHandler handler2 = this.resultHandler;
                ParseResult parseResult2;
                String value;
                if (handler2 != null && (parseResult2 = handler2.getParseResult()) != null) {
                    value = parseResult2.getValue();
                } else {
                    value = null;
                }
                String rawText = resultDetail.getRawText();
                ScanHistory history = new ScanHistory(0L, 0L, null, null, source, format, text, value, rawText, 0, 0L, null, null, null, null, null, null, null, null, null, null, null, 4193807, null);
                ScanHistoryHelper.companion.getInstance(asBaseActivity()).addOrUpdate(history);
            }
        } catch (Exception e) {
            Logger.logDefault(Logger.instance, e, null, 1, null);
        }
    }

    /**
     * Does its work only when initViews found no static result. It then parses the JSON extra into
     * resultModel and lets the scan-from extra replace scanFromName. An absent extra leaves its
     * field as it was. A parse failure is logged and rethrown.
     */
    private void readIntentExtras() {
        if (resultModel == null) {
            try {
                String stringExtra = getIntent().getStringExtra("ik_scan_result_json");
                if (stringExtra != null) {
                    resultModel = ResultDetail.Companion.parse(stringExtra);
                }
                String stringExtra2 = getIntent().getStringExtra("ik_scan_from");
                if (stringExtra2 != null) {
                    scanFromName = stringExtra2;
                }
            } catch (Exception e) {
                Logger.logDefault(Logger.instance, e, null, 1, null);
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The grid gets as many columns as there are buttons, up to four. For example, 3 buttons give
     * one row of 3, and 6 buttons give a row of 4 and a row of 2. The adapter's click key goes to
     * onResultButtonClick together with the handler passed in.
     */
    private void setupResultButtons(final BaseResultHandler baseResultHandler) {
        RecyclerView recyclerView = rvResultButton;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, resultButtons.size() <= 4 ? resultButtons.size() : 4));
        }
        RecyclerView recyclerView2 = rvResultButton;
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(new ResultButtonAdapter(resultButtons, key -> onResultButtonClick(this, baseResultHandler, key)));
        }
    }

    /**
     * For the "Open" key with the WebView on, this looks for an installed app that matches the
     * parsed format. URI results with no format match then fall back to resolveAppTarget on the
     * page's text. Copy keys only show a toast here, and the copying itself is left to
     * performAction. When a target exists, an ad runs first: its dismissal runs the action, and
     * its failure opens the result text in an outside viewer. With no target the action runs at
     * once. The click is tracked afterwards, and any exception is logged.
     */
    private static void onResultButtonClick(BaseScanResultActivity activity, BaseResultHandler baseResultHandler, String key) {
        try {
            AppAdHelper.AppTarget appTarget = null;
            BaseResultHandler handler = activity.resultHandler;
            ParseResult parseResult;
            ResultFormat format;
            if (handler != null && (parseResult = handler.getParseResult()) != null) {
                format = parseResult.getFormat();
            } else {
                format = null;
            }
            if (Intrinsics.areEqual(key, "Open") && activity.webViewEnabled) {
                AppAdHelper.AppTarget target = null;
                if (format != null) {
                    // Each social format yields its target only when the matching app is
                    // installed. An uninstalled app, or any other format, leaves the target null.
                    switch (format) {
                        case WHATSAPP:
                            if (AppInstallChecker.isWhatsAppInstalled(activity)) {
                                target = AppAdHelper.AppTarget.WhatsApp;
                            }
                            break;
                        case INSTAGRAM:
                            if (AppInstallChecker.isInstagramInstalled(activity)) {
                                target = AppAdHelper.AppTarget.Instagram;
                            }
                            break;
                        case FACEBOOK:
                            if (AppInstallChecker.isFacebookInstalled(activity)) {
                                target = AppAdHelper.AppTarget.Facebook;
                            }
                            break;
                        case TWITTER:
                            if (AppInstallChecker.isTwitterInstalled(activity)) {
                                target = AppAdHelper.AppTarget.Twitter;
                            }
                            break;
                        case YOUTUBE:
                            if (AppInstallChecker.isYoutubeInstalled(activity)) {
                                target = AppAdHelper.AppTarget.Youtube;
                            }
                            break;
                        case VIBER:
                            if (AppInstallChecker.isViberInstalled(activity)) {
                                target = AppAdHelper.AppTarget.Viber;
                            }
                            break;
                        case PAYPAL:
                            if (AppInstallChecker.isPaypalInstalled(activity)) {
                                target = AppAdHelper.AppTarget.Paypal;
                            }
                            break;
                        case SPOTIFY:
                            if (AppInstallChecker.isSpotifyInstalled(activity)) {
                                target = AppAdHelper.AppTarget.Spotify;
                            }
                            break;
                        default:
                            target = null;
                            break;
                    }
                }
                appTarget = target;
                // A URI result can still map to an app through its link, for example a web link to
                // a video page when that video app is installed.
                if (target == null && format == ResultFormat.URI) {
                    ResultDetail resultModel = activity.resultModel;
                    appTarget = activity.resolveAppTarget(resultModel != null ? resultModel.getText() : null);
                }
            } else if (Intrinsics.areEqual(key, "Copy") || Intrinsics.areEqual(key, "CopyPassword")) {
                ToastHelper.showToast(activity, activity.getString(R.string.copied_to_clipboard));
            }
            final AppAdHelper.AppTarget finalTarget = appTarget;
            // appTarget can be non-null only on the "Open" path, so copy and other keys always
            // take the direct performAction branch below.
            if (activity.webViewEnabled && finalTarget != null) {
                AppAdHelper.showAd(activity, new AppAdHelper.AppAdListener() {
                    @Override
                    public void onAdFailed() {
                        ResultDetail resultModel2 = activity.getResultModel();
                        // When the ad cannot be shown, the link opens outside the app (inApp
                        // false) instead of running the button's action.
                        activity.openResultUrl(activity, resultModel2 != null ? resultModel2.getText() : null, false);
                    }

                    @Override
                    public void onAdReady(View view) {
                        try {
                            LinearLayout linearLayout;
                            if (view != null) {
                                linearLayout = view.findViewById(R.id.ll_ad_view);
                            } else {
                                linearLayout = null;
                            }
                            if (linearLayout != null) {
                                // The ad layout hosts the shared banner ad in its ll_ad_view
                                // container, when both exist.
                                BannerAd bannerAd = AdBaseActivity.settings.getBannerAd();
                                if (bannerAd != null) {
                                    bannerAd.showIn(activity, linearLayout);
                                }
                            }
                        } catch (Exception e) {
                            Logger.logDefault(Logger.instance, e, null, 1, null);
                        }
                    }

                    @Override
                    public void onAdDismissed() {
                        AppAdHelper.AppAdListener.DefaultImpls.onAdDismissed(this);
                        // For the Viber target the button action is not run after the ad closes.
                        // For every other target it runs here.
                        if (finalTarget != AppAdHelper.AppTarget.Viber) {
                            baseResultHandler.performAction(key);
                        }
                    }
                }, finalTarget);
            } else {
                baseResultHandler.performAction(key);
            }
            EventTracker.ResultEvent resultEvent = EventTracker.ResultEvent.INSTANCE;
            resultEvent.createScanResultClickBundle(key);
        } catch (Exception e) {
            Logger.logDefault(Logger.instance, e, null, 1, null);
        }
    }

    /**
     * Exact-match blocklist read from the remote key web_view_url_filter_detail, a JSON array of
     * strings that defaults to "[]". Empty entries are skipped. For example, ["abc"] matches the
     * text "abc" but not "abcd". A null or empty text, or an array that fails to parse (printed),
     * gives false.
     */
    private boolean isUrlInBlacklist(String text) {
        String configValue = ServerConfig.getRemoteString(this, "web_view_url_filter_detail", "[]");
        LogUtil.log("详细黑名单: " + configValue);
        if (!TextUtils.isEmpty(configValue) && !TextUtils.isEmpty(text)) {
            try {
                JSONArray jSONArray = new JSONArray(configValue);
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    CharSequence string = jSONArray.getString(i);
                    if (string.length() > 0) {
                        if (Intrinsics.areEqual(text, jSONArray.getString(i))) {
                            return true;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Substring blocklist read from the remote key web_view_url_filter_main. Any non-empty entry
     * contained in the text, matched case-sensitively, blocks it. For example, ["bad"] matches
     * "xbadx" but not "xBADx". A null or empty text, or an array that fails to parse (printed),
     * gives false.
     */
    private boolean isUrlInMainBlacklist(String text) {
        String configValue = ServerConfig.getRemoteString(this, "web_view_url_filter_main", "[]");
        LogUtil.log("主黑名单: " + configValue);
        if (!TextUtils.isEmpty(configValue) && !TextUtils.isEmpty(text)) {
            try {
                JSONArray jSONArray = new JSONArray(configValue);
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    CharSequence string = jSONArray.getString(i);
                    if (string.length() > 0) {
                        boolean matched = false;
                        if (text != null) {
                            String string2 = jSONArray.getString(i);
                            if (StringsKt.contains(text, string2, false)) {
                                matched = true;
                            }
                        }
                        if (matched) {
                            return true;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Decides in onCreate whether to preload the result-page interstitial. It returns true only
     * when no rating prompt is pending, the origin is Camera, Album or BatchList, and isAdReady()
     * is false. Every other path logs its reason under the "ad_tag" tag and returns false.
     */
    private boolean canShowSplashAd() {
        String str;
        if (AdStatus.INSTANCE.isRateNeeded()) {
            str = "出评分邀请时不加载结果页插屏";
        } else if (scanFrom == ScanFrom.Camera || scanFrom == ScanFrom.Album || scanFrom == ScanFrom.BatchList) {
            if (isAdReady()) {
                str = "有Splash插屏广告不加载结果页插屏";
            } else {
                return true;
            }
        } else {
            str = "不是相机/相册/批量扫描不加载插屏";
        }
        LogUtil.logLong(str, "ad_tag");
        return false;
    }

    /**
     * Returns true when no rating prompt is pending and either no interstitial has been shown on
     * this page or remote config allows two. For example, adShown true with the twice flag off
     * logs the reason and returns false. finish uses this to decide whether to set the next ad
     * scene.
     */
    private boolean canShowResultAd() {
        String str;
        if (AdStatus.INSTANCE.isRateNeeded()) {
            str = "出评分邀请时不显示结果页插屏";
        } else if (!adShown || RemoteConfig.INSTANCE.getShowTwiceScanResultFull()) {
            return true;
        } else {
            str = "展示过WebView插屏，且后台开关控制不同时显示两个广告";
        }
        LogUtil.logLong(str, "ad_tag");
        return false;
    }

    /**
     * findViewById can return null, so each listener is attached only to a view that exists. The
     * FAQ button uses a debounced listener, and the others use plain lambdas.
     */
    private void bindClickListeners() {
        ImageView imageView = ivBack;
        if (imageView != null) {
            imageView.setOnClickListener(view -> onBackClick(this, view));
        }
        ImageView imageView2 = ivFaq;
        if (imageView2 != null) {
            imageView2.setOnClickListener(new DebounceClickListener() {
                @Override
                public void onSafeClick(View view) {
                    FAQrQRsimpleActivity.Companion companion = FAQrQRsimpleActivity.Companion;
                    BaseResultHandler resultHandler2 = getResultHandler();
                    ParseResult parseResult;
                    ResultFormat format;
                    if (resultHandler2 != null && (parseResult = resultHandler2.getParseResult()) != null) {
                        format = parseResult.getFormat();
                    } else {
                        format = null;
                    }
                    // The FAQ opens at the URL, Wi-Fi or product section when the parsed format is
                    // URI, WIFI or PRODUCT. Any other format, or no handler, opens it as if from
                    // Setting.
                    FAQrQRsimpleActivity.IntentFrom intentFrom = format == ResultFormat.URI ? FAQrQRsimpleActivity.IntentFrom.ResultUrl
                            : format == ResultFormat.WIFI ? FAQrQRsimpleActivity.IntentFrom.ResultWifi
                            : format == ResultFormat.PRODUCT ? FAQrQRsimpleActivity.IntentFrom.ResultProduct
                            : FAQrQRsimpleActivity.IntentFrom.Setting;
                    companion.setIntentFrom(intentFrom);
                    companion.start(BaseScanResultActivity.this, companion.getIntentFrom());
                }
            });
        }
        ImageView imageView3 = ivFavorite;
        if (imageView3 != null) {
            imageView3.setOnClickListener(view -> onFavoriteClick(this, view));
        }
        TextView textView = tvFeedback;
        if (textView != null) {
            textView.setOnClickListener(view -> onFeedbackClick(this, view));
        }
    }

    /**
     * Tracks the click and then leaves through onBackPressed, which can lead to finish and its
     * one-time feedback dialog.
     */
    private static void onBackClick(BaseScanResultActivity baseScanResultActivity, View view) {
        EventTracker.ClickEvent.INSTANCE.createClickEventBundle("扫描结果页-返回按钮");
        baseScanResultActivity.onBackPressed();
    }

    /**
     * Flips the favorite flag on the result object, saves it through saveToHistory, and then sets
     * svg_star for a favorite or svg_star_result otherwise. With no result only the click is
     * tracked.
     */
    private static void onFavoriteClick(BaseScanResultActivity baseScanResultActivity, View view) {
        EventTracker.ClickEvent.INSTANCE.createClickEventBundle("扫描结果页-收藏");
        ResultDetail resultDetail = baseScanResultActivity.resultModel;
        if (resultDetail != null) {
            boolean favorite = false;
            if (resultDetail != null && !resultDetail.isFavorite()) {
                favorite = true;
            }
            resultDetail.setFavorite(favorite);
        }
        ResultDetail resultDetail2 = baseScanResultActivity.resultModel;
        if (resultDetail2 != null) {
            baseScanResultActivity.saveToHistory();
            if (resultDetail2.isFavorite()) {
                ImageView imageView = baseScanResultActivity.ivFavorite;
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.svg_star);
                }
            } else {
                ImageView imageView2 = baseScanResultActivity.ivFavorite;
                if (imageView2 != null) {
                    imageView2.setImageResource(R.drawable.svg_star_result);
                }
            }
        }
    }

    private static void onFeedbackClick(BaseScanResultActivity baseScanResultActivity, View view) {
        FeedbackSender.sendFeedbackEmail(baseScanResultActivity);
        EventTracker.ClickEvent.INSTANCE.createClickEventBundle("扫描结果页-Feedback");
    }

    /**
     * History and batch origins redraw the code from the text of the static sharedResultModel with
     * default render options. Every other origin decodes bitmap_scan.jpg from ImageSaver's path. A
     * null bitmap leaves the image view unchanged, and any error is logged.
     */
    private void loadScanBitmap() {
        Bitmap bitmap;
        try {
            if (scanFrom == ScanFrom.ScanHistory || scanFrom == ScanFrom.BatchList) {
                ResultDetail resultDetail = sharedResultModel;
                if (resultDetail != null) {
                    // Re-render the code from its text when no captured image is available.
                    BaseCreator baseCreator = new BaseCreator(resultDetail.getText());
                    baseCreator.generate();
                    bitmap = BitmapRenderer.createBitmap(baseCreator, new RenderOptions(0, 0, null, null, 15, null));
                } else {
                    bitmap = null;
                }
            } else {
                // BitmapFactory.decodeFile returns null for a missing or undecodable file, which
                // skips setting the image below.
                bitmap = BitmapFactory.decodeFile(ImageSaver.getPath(this, "bitmap_scan.jpg"));
            }
            if (bitmap != null) {
                ((ImageView) findViewById(R.id.iv_scan_bitmap)).setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            Logger.logDefault(Logger.instance, e, null, 1, null);
        }
    }

    /**
     * Builds a history entry with the current favorite flag as 1 or 0, the current time, an empty
     * detail text stored as null, and TEXT when no format is known. It passes the entry to
     * toggleFavorite. Both favorite paths call it after changing the flag. Errors are logged.
     */
    private void saveToHistory() {
        try {
            BaseResultHandler handler = this.resultHandler;
            ParseResult parseResult;
            ResultFormat format;
            if (handler != null && (parseResult = handler.getParseResult()) != null) {
                format = parseResult.getFormat();
            } else {
                format = null;
            }
            if (format == null) {
                format = ResultFormat.TEXT;
            }
            ResultDetail resultDetail = this.resultModel;
            if (resultDetail != null) {
                ScanHistory history = new ScanHistory(0L, 0L, null, null, resultDetail.getSource(), format, resultDetail.getText(), resultDetail.getDetailText().length() == 0 ? null : resultDetail.getDetailText(), resultDetail.getRawText(), resultDetail.isFavorite() ? 1 : 0, System.currentTimeMillis(), null, null, null, null, null, null, null, null, null, null, null, 4192271, null);
                ScanHistoryHelper.companion.getInstance(asBaseActivity()).toggleFavorite(history);
            }
        } catch (Exception e) {
            Logger.logDefault(Logger.instance, e, null, 1, null);
        }
    }

    /**
     * Called from initData and again on every resume, so the star matches the model's flag
     * whenever the page returns to the front.
     */
    private void updateFavoriteIcon() {
        ResultDetail resultDetail = this.resultModel;
        if (resultDetail != null) {
            if (resultDetail.isFavorite()) {
                ImageView imageView = ivFavorite;
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.svg_star);
                }
            } else {
                ImageView imageView2 = ivFavorite;
                if (imageView2 != null) {
                    imageView2.setImageResource(R.drawable.svg_star_result);
                }
            }
        }
    }

    public void setAdLoaded(boolean adLoaded) {
        this.adLoaded = adLoaded;
    }

    public final boolean isTimeout() {
        return this.timeout;
    }

    /** Set once the wait for an ad is over; the page then shows its result without the ad. */
    public final void setTimeout(boolean timeout) {
        this.timeout = timeout;
    }

    /**
     * Returns null whenever the WebView is off. The first five checks test the url argument, and
     * the later ones test the page's own result text, so those later matches ignore the argument.
     * The first link type that matches an installed app wins. A link whose app is missing falls
     * through, and the method returns null if nothing else matches.
     */
    public final AppAdHelper.AppTarget resolveAppTarget(String url) {
        if (!this.webViewEnabled) {
            return null;
        }
        if (AppLinkChecker.isWhatsAppLink(url) && AppInstallChecker.isWhatsAppInstalled(this)) {
            return AppAdHelper.AppTarget.WhatsApp;
        }
        if (AppLinkChecker.isInstagramLink(url) && AppInstallChecker.isInstagramInstalled(this)) {
            return AppAdHelper.AppTarget.Instagram;
        }
        if (AppLinkChecker.isFacebookLink(url) && AppInstallChecker.isFacebookInstalled(this)) {
            return AppAdHelper.AppTarget.Facebook;
        }
        if (AppLinkChecker.isTwitterLink(url) && AppInstallChecker.isTwitterInstalled(this)) {
            return AppAdHelper.AppTarget.Twitter;
        }
        if (AppLinkChecker.isYoutubeLink(url) && AppInstallChecker.isYoutubeInstalled(this)) {
            return AppAdHelper.AppTarget.Youtube;
        }
        ResultDetail resultDetail = this.resultModel;
        if (AppLinkChecker.isLineLink(resultDetail != null ? resultDetail.getText() : null) && AppInstallChecker.isLineInstalled(this)) {
            return AppAdHelper.AppTarget.Line;
        }
        ResultDetail resultDetail2 = this.resultModel;
        if (AppLinkChecker.isGoogleDocLink(resultDetail2 != null ? resultDetail2.getText() : null) && AppInstallChecker.isGoogleDocInstalled(this)) {
            return AppAdHelper.AppTarget.GoogleDoc;
        }
        ResultDetail resultDetail3 = this.resultModel;
        if (AppLinkChecker.isMicrosoftOfficeLink(resultDetail3 != null ? resultDetail3.getText() : null) && AppInstallChecker.isMicrosoftOfficeInstalled(this)) {
            return AppAdHelper.AppTarget.MicrosoftOffice;
        }
        ResultDetail resultDetail4 = this.resultModel;
        if (AppLinkChecker.isWhatsAppLink(resultDetail4 != null ? resultDetail4.getText() : null) && AppInstallChecker.isWhatsAppInstalled(this)) {
            return AppAdHelper.AppTarget.WhatsApp;
        }
        ResultDetail resultDetail5 = this.resultModel;
        if (AppLinkChecker.isViberLink(resultDetail5 != null ? resultDetail5.getText() : null) && AppInstallChecker.isViberInstalled(this)) {
            return AppAdHelper.AppTarget.Viber;
        }
        ResultDetail resultDetail6 = this.resultModel;
        if (AppLinkChecker.isSpotifyLink(resultDetail6 != null ? resultDetail6.getText() : null) && AppInstallChecker.isSpotifyInstalled(this)) {
            return AppAdHelper.AppTarget.Spotify;
        }
        ResultDetail resultDetail7 = this.resultModel;
        if (AppLinkChecker.isPaypalLink(resultDetail7 != null ? resultDetail7.getText() : null) && AppInstallChecker.isPaypalInstalled(this)) {
            return AppAdHelper.AppTarget.Paypal;
        }
        ResultDetail resultDetail8 = this.resultModel;
        if (AppLinkChecker.isGooglePlayLink(resultDetail8 != null ? resultDetail8.getText() : null) && AppInstallChecker.isGooglePlayInstalled(this)) {
            return AppAdHelper.AppTarget.GooglePlay;
        }
        return null;
    }

    public final boolean isAdLoaded() {
        return this.adLoaded;
    }

    public final ArrayList<ResultItem> getResultButtons() {
        return this.resultButtons;
    }

    protected final RecyclerView getButtonRecycler() {
        return this.rvResultButton;
    }

    protected final BaseResultHandler getResultHandler() {
        return this.resultHandler;
    }

    protected final ResultDetail getResultModel() {
        return this.resultModel;
    }

    /**
     * Leaves at once when the feedback dialog was already shown in this session or the page came
     * from history. Before leaving it sets the ad scene for the next screen, if canShowResultAd
     * allows. The scene follows the static scanFrom: the main scene for Album, Camera and
     * ScanHistory, BatchList for batch results, and NO for Share.
     */
    @Override
    public void finish() {
        UsageStats.Session session = UsageStats.Session.INSTANCE;
        if (session.isDialogShown() || Intrinsics.areEqual(this.scanFromName, ScanFrom.ScanHistory.name())) {
            if (canShowResultAd()) {
                AdBaseActivity.AdAccessor adAccessor = AdBaseActivity.settings;
                AdBaseActivity.AdScene adScene;
                switch (scanFrom) {
                    case Album:
                    case Camera:
                    case ScanHistory:
                        adScene = AdBaseActivity.AdScene.MainQRsimpleActivity;
                        break;
                    case BatchList:
                        adScene = AdBaseActivity.AdScene.BatchList;
                        break;
                    default:
                        adScene = AdBaseActivity.AdScene.NO;
                        break;
                }
                adAccessor.setAdScene(adScene);
            }
            super.finish();
            return;
        }
        // Ask for feedback once before leaving; the listener finishes the page afterwards.
        // Set before the dialog appears, so the listener's own finish call takes the direct branch
        // above instead of reopening the dialog.
        session.setDialogShown(true);
        TwoButtonDialogs.showTwoButtonDialog(this, new ScanResultBackListener(this));
    }

    protected final ResultHandlerConfig getWebViewConfig() {
        return this.webViewConfig;
    }

    protected final RecyclerView getResultRecycler() {
        return this.rvResult;
    }

    public final boolean isWebViewEnabled() {
        return this.webViewEnabled;
    }

    protected final boolean isFromWebView() {
        return this.fromWebBack;
    }

    /**
     * Handles only the case where both the request code and the result code are 101. A true
     * is_favorite extra marks the result favorite, saves it and sets svg_star, while false leaves
     * the flag as it is. Then, once the dialog was shown or for history origins, it tries an
     * interstitial and stores whether one appeared in adShown. Otherwise it shows the feedback
     * dialog once for the session.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == 101 && requestCode == 101) {
            boolean favorite = false;
            if (intent != null) {
                favorite = intent.getBooleanExtra("is_favorite", false);
            }
            if (favorite) {
                ResultDetail resultDetail = this.resultModel;
                if (resultDetail != null) {
                    resultDetail.setFavorite(true);
                }
                if (this.resultModel != null) {
                    saveToHistory();
                    ImageView imageView = this.ivFavorite;
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.svg_star);
                    }
                }
            }
            UsageStats.Session session = UsageStats.Session.INSTANCE;
            if (session.isDialogShown() || Intrinsics.areEqual(this.scanFromName, ScanFrom.ScanHistory.name())) {
                this.adShown = tryShowInterstitialAd(this, new AdResultCallback() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // After a shown ad closes, it preloads another interstitial only when
                        // remote config allows two per result page.
                        if (isAdShown(BaseScanResultActivity.this) && RemoteConfig.INSTANCE.getShowTwiceScanResultFull()) {
                            BaseScanResultActivity.this.tryLoadInterstitialAd(BaseScanResultActivity.this, false, null);
                        }
                    }
                });
                return;
            }
            session.setDialogShown(true);
            // Unlike the dialog that finish shows, dismissing this one leaves the page open.
            TwoButtonDialogs.showTwoButtonDialog(this, new DialogCallback() {
                @Override
                public void onPrimaryClick() {
                    setBackPressedFlag(BaseScanResultActivity.this, true);
                    FeedbackSender.sendFeedbackEmail(BaseScanResultActivity.this);
                }

                @Override
                public void onSecondaryClick() {
                    DialogCallback.super.onSecondaryClick();
                }

                @Override
                public void onDismiss() {
                    // The rate dialog is considered only for users who have not purchased, with
                    // remote config enabling it, no block set and a rate state of Never. It is
                    // shown when shouldShowRateDialog returns false.
                    if (!ConsentStatus2.INSTANCE.isPurchased() && RemoteConfig.INSTANCE.getShowRateDialog() && !AdStatus.rateDialogBlocked && AdStatus.INSTANCE.getRateState() == AdStatus.RateState.Never) {
                        RateUsDialog rateUsDialog = RateUsDialog.INSTANCE;
                        if (!rateUsDialog.shouldShowRateDialog(BaseScanResultActivity.this)) {
                            RateUsDialog.showDialogDefault(rateUsDialog, BaseScanResultActivity.this, false, false, null, null, RateUsDialog.RateSource.WebViewBack, null, 94, null);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registers the result page in the session before the preload check, which reads shared ad
        // and rating state.
        SessionState.INSTANCE.onResultPageCreated();
        if (canShowSplashAd()) {
            tryLoadInterstitialAd(this, false, null);
        }
    }

    @Override
    protected void onDestroy() {
        // Turns ads off in the shared settings and clears adShown when the page is destroyed.
        super.onDestroy();
        AdBaseActivity.AdAccessor adAccessor = AdBaseActivity.settings;
        adAccessor.setAdsEnabled(false);
        this.adShown = false;
        // The saved capture bitmap_scan.jpg is deleted unless the always-finish setting is on.
        if (!SettingsUtil.isAlwaysFinishEnabled(this)) {
            ImageSaver.delete(this, "bitmap_scan.jpg");
        }
        // The native banner ad loaded in onResume is destroyed along with this page.
        NativeBannerLoader nativeAd = adAccessor.getNativeAd();
        if (nativeAd != null) {
            nativeAd.destroyAd(this);
        }
    }

    /**
     * With ads available, the native banner loads into bannerLayout and any loading change marks
     * adLoaded. Without ads, adLoaded is set at once so nothing waits on it. The banner is shown
     * (VISIBLE) or removed (GONE) to match.
     */
    @Override
    protected void onResume() {
        int i;
        super.onResume();
        if (AdHelper.isAdEnabled()) {
            LinearLayout linearLayout = this.bannerLayout;
            if (linearLayout != null) {
                AdBaseActivity.AdAccessor adAccessor = AdBaseActivity.settings;
                AdBase nativeAd = adAccessor.getNativeAd();
                if (nativeAd != null) {
                    nativeAd.setListener(new AdResultCallback() {
                        @Override
                        public void onLoadingChanged(boolean loading) {
                            super.onLoadingChanged(loading);
                            BaseScanResultActivity.this.setAdLoaded(true);
                        }
                    });
                }
                NativeBannerLoader nativeAd2 = adAccessor.getNativeAd();
                if (nativeAd2 != null) {
                    nativeAd2.loadAdInto(asAdActivity(), linearLayout);
                }
            }
        } else {
            setAdLoaded(true);
        }
        if (AdHelper.isAdEnabled()) {
            LinearLayout linearLayout2 = this.bannerLayout;
            if (linearLayout2 != null) {
                i = View.VISIBLE;
                linearLayout2.setVisibility(i);
            }
        } else {
            LinearLayout linearLayout3 = this.bannerLayout;
            if (linearLayout3 != null) {
                i = View.GONE;
                linearLayout3.setVisibility(i);
            }
        }
        // Re-applies the favorite icon on every resume, after the banner visibility is set.
        updateFavoriteIcon();
    }

    /**
     * initData reads the resultHandler and webViewConfig set here. The page's result comes from
     * the static handoff first, and the intent extras are used only when that is null.
     */
    @Override
    public void initViews() {
        this.resultModel = sharedResultModel;
        this.scanFromName = scanFrom.name();
        readIntentExtras();
        UsageStats.Session session = UsageStats.Session.INSTANCE;
        // Runs only while the session launch count is below 1. It records region, SDK version and
        // country, and a first-scan category from the parsed format. A remote country code of "0"
        // means the device locale's country is used instead.
        if (session.getLaunchCount() < 1) {
            UsageStats.UsageTracker usageTracker = UsageStats.UsageTracker.INSTANCE;
            RegionDetector regionDetector = RegionDetector.INSTANCE;
            usageTracker.setRegion(regionDetector.getRegionTag());
            usageTracker.setSdkVersion(regionDetector.getSdkVersionIfEligible());
            if (BaseApplication.Companion.getApplication() != null) {
                String str;
                RemoteConfig remoteConfig = RemoteConfig.INSTANCE;
                if (Intrinsics.areEqual(remoteConfig.getCountryCode(), "0")) {
                    str = Locale.getDefault().getCountry();
                } else {
                    str = remoteConfig.getCountryCode();
                }
                usageTracker.setCountry(str);
                ResultDetail resultDetail = this.resultModel;
                if (resultDetail != null) {
                    // This handler is built with the default config only to read the format here.
                    // A handler built with the configured settings replaces it further down.
                    BaseResultHandler create = ResultHandlerFactory.Companion.createHandler(this, resultDetail, this.webViewConfig);
                    this.resultHandler = create;
                    if (create != null) {
                        ParseResult parseResult = create.getParseResult();
                        if (parseResult != null) {
                            ResultFormat format = parseResult.getFormat();
                            if (format != null) {
                                switch (format) {
                                    case PRODUCT:
                                    case BarCode:
                                    case ISBN:
                                        usageTracker.trackFirstScan("first_scan_barcode_product_book");
                                        break;
                                    case WIFI:
                                        usageTracker.trackFirstScan("first_scan_wifi");
                                        break;
                                    case URI: {
                                        usageTracker.trackFirstScan("first_scan_url");
                                        ResultDetail resultDetail2 = this.resultModel;
                                        String text2;
                                        // URI results are also checked, ignoring case, against two
                                        // streaming-video URL prefixes and one parcel-tracking
                                        // prefix. A match logs an extra first-scan category, and
                                        // the streaming check wins when both match.
                                        boolean isAmazonPrime = resultDetail2 != null && (text2 = resultDetail2.getText()) != null
                                                && StringsKt.contains(text2, "https://app.primevideo.com/", true);
                                        if (!isAmazonPrime) {
                                            ResultDetail resultDetail3 = this.resultModel;
                                            String text3;
                                            isAmazonPrime = resultDetail3 != null && (text3 = resultDetail3.getText()) != null
                                                    && StringsKt.contains(text3, "https://watch.amazon.com/", true);
                                        }
                                        ResultDetail resultDetail4 = this.resultModel;
                                        String text4;
                                        boolean isJapanPost = resultDetail4 != null && (text4 = resultDetail4.getText()) != null
                                                && StringsKt.contains(text4, "https://trackings.post.japanpost.jp/", true);
                                        if (isAmazonPrime) {
                                            usageTracker.trackFirstScanCategory("first_scan_amazon_prime");
                                        } else if (isJapanPost) {
                                            usageTracker.trackFirstScanCategory("first_scan_japost");
                                        }
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Incremented on every result page, so the first-launch block above runs only while the
        // count is still 0.
        session.setLaunchCount(session.getLaunchCount() + 1);
        applyBarColor(ThemeUtils.getThemeColor(this, R.attr.themeMainBg));
        String str2;
        boolean useWebView = false;
        // The WebView is allowed when remote config turns it on and the result text is in neither
        // blocklist. The log line records which case applied, including the blocked text.
        if (RemoteConfig.INSTANCE.getUseWebView()) {
            ResultDetail resultDetail5 = this.resultModel;
            ResultDetail resultDetail6 = this.resultModel;
            if (!isUrlInBlacklist(resultDetail5 != null ? resultDetail5.getText() : null)
                    && !isUrlInMainBlacklist(resultDetail6 != null ? resultDetail6.getText() : null)) {
                str2 = "使用WebView";
                useWebView = true;
            } else {
                ResultDetail resultDetail10 = this.resultModel;
                str2 = "使用WebView，但是" + (resultDetail10 != null ? resultDetail10.getText() : null) + " 被屏蔽";
            }
        } else {
            str2 = "不使用WebView";
        }
        LogUtil.log(str2);
        this.webViewEnabled = useWebView;
        // Probe whether a WebView can be created on this device.
        try {
            // If constructing a WebView throws anything, the WebView is turned off and the
            // throwable is logged.
            new WebView(this);
        } catch (Throwable th) {
            this.webViewEnabled = false;
            Logger.logDefault(Logger.instance, th, null, 1, null);
        }
        ResultHandlerConfig resultHandlerConfig = new ResultHandlerConfig();
        resultHandlerConfig.setCountryCode(RemoteConfig.INSTANCE.getCountryCode());
        // The handler shows its details view only when the WebView is enabled.
        resultHandlerConfig.setShowDetails(this.webViewEnabled);
        ResultActions.SearchEngine searchEngine = null;
        String searchEngine2 = ThemeState.INSTANCE.getSearchEngine();
        // Maps the stored search-engine name to an enum value. Each hash case only leads to an
        // equals check, and any unmatched or unknown name falls back to Google. The name
        // "DuckDuckGo" maps to Duck.
        switch (searchEngine2.hashCode()) {
            case -1654014959:
                if (searchEngine2.equals("Yandex")) {
                    searchEngine = ResultActions.SearchEngine.Yandex;
                    break;
                }
                searchEngine = ResultActions.SearchEngine.Google;
                break;
            case 2070260666:
                if (searchEngine2.equals("Ecosia")) {
                    searchEngine = ResultActions.SearchEngine.Ecosia;
                    break;
                }
                searchEngine = ResultActions.SearchEngine.Google;
                break;
            case 1774242234:
                if (searchEngine2.equals("DuckDuckGo")) {
                    searchEngine = ResultActions.SearchEngine.Duck;
                    break;
                }
                searchEngine = ResultActions.SearchEngine.Google;
                break;
            case 2138589785:
                searchEngine2.equals("Google");
                searchEngine = ResultActions.SearchEngine.Google;
                break;
            case 2070624:
                if (searchEngine2.equals("Bing")) {
                    searchEngine = ResultActions.SearchEngine.Bing;
                    break;
                }
                searchEngine = ResultActions.SearchEngine.Google;
                break;
            case 85186592:
                if (searchEngine2.equals("Yahoo")) {
                    searchEngine = ResultActions.SearchEngine.Yahoo;
                    break;
                }
                searchEngine = ResultActions.SearchEngine.Google;
                break;
            default:
                searchEngine = ResultActions.SearchEngine.Google;
                break;
        }
        resultHandlerConfig.setSource(searchEngine);
        // Result links from the handler open in WebViewQRsimpleActivity.
        resultHandlerConfig.setResultActivityClass(WebViewQRsimpleActivity.class);
        this.webViewConfig = resultHandlerConfig;
        ResultDetail resultDetail7 = this.resultModel;
        if (resultDetail7 != null) {
            // This handler is the one that initData, the buttons, the favorite save and the
            // history writes use.
            this.resultHandler = ResultHandlerFactory.Companion.createHandler(this, resultDetail7, resultHandlerConfig);
            EventTracker.ResultEvent resultEvent = EventTracker.ResultEvent.INSTANCE;
            resultEvent.createFormatBundle(resultDetail7.getSource().name());
            BaseResultHandler resultHandler2 = this.resultHandler;
            if (resultHandler2 != null) {
                ParseResult parseResult3 = resultHandler2.getParseResult();
                if (parseResult3 != null) {
                    ResultFormat format3 = parseResult3.getFormat();
                    if (format3 != null) {
                        resultEvent.createResultTypeBundle(format3.name());
                        // Product codes and URLs also send their text to analytics, and other
                        // formats send only the type.
                        switch (format3) {
                            case PRODUCT:
                                resultEvent.createProductCodeBundle(resultDetail7.getText());
                                break;
                            case URI:
                                resultEvent.createScanUrlBundle(resultDetail7.getText());
                                break;
                            default:
                                break;
                        }
                        AppAdHelper.AppTarget target;
                        // Same format-to-app mapping as the "Open" button path, but without the
                        // webViewEnabled check. resolveAppTarget still returns null when the
                        // WebView is off.
                        switch (format3) {
                            case WHATSAPP:
                                if (AppInstallChecker.isWhatsAppInstalled(this)) {
                                    target = AppAdHelper.AppTarget.WhatsApp;
                                    break;
                                }
                                target = null;
                                break;
                            case INSTAGRAM:
                                if (AppInstallChecker.isInstagramInstalled(this)) {
                                    target = AppAdHelper.AppTarget.Instagram;
                                    break;
                                }
                                target = null;
                                break;
                            case FACEBOOK:
                                if (AppInstallChecker.isFacebookInstalled(this)) {
                                    target = AppAdHelper.AppTarget.Facebook;
                                    break;
                                }
                                target = null;
                                break;
                            case TWITTER:
                                if (AppInstallChecker.isTwitterInstalled(this)) {
                                    target = AppAdHelper.AppTarget.Twitter;
                                    break;
                                }
                                target = null;
                                break;
                            case YOUTUBE:
                                if (AppInstallChecker.isYoutubeInstalled(this)) {
                                    target = AppAdHelper.AppTarget.Youtube;
                                    break;
                                }
                                target = null;
                                break;
                            case VIBER:
                                if (AppInstallChecker.isViberInstalled(this)) {
                                    target = AppAdHelper.AppTarget.Viber;
                                    break;
                                }
                                target = null;
                                break;
                            case PAYPAL:
                                if (AppInstallChecker.isPaypalInstalled(this)) {
                                    target = AppAdHelper.AppTarget.Paypal;
                                    break;
                                }
                                target = null;
                                break;
                            case SPOTIFY:
                                if (AppInstallChecker.isSpotifyInstalled(this)) {
                                    target = AppAdHelper.AppTarget.Spotify;
                                    break;
                                }
                                target = null;
                                break;
                            default:
                                target = null;
                                break;
                        }
                        this.webViewAction = target;
                        if (target == null && format3 == ResultFormat.URI) {
                            ResultDetail resultDetail9 = this.resultModel;
                            this.webViewAction = resolveAppTarget(resultDetail9 != null ? resultDetail9.getText() : null);
                        }
                    }
                }
            }
        }
        // Runs last because it reads the format from the handler built above.
        recordScanHistory();
    }

    /**
     * Opens a result link. With inApp false, or when the ad fails, it fires a VIEW intent. With
     * inApp true it opens the in-app WebView page, behind an ad when the link maps to an installed
     * app. A null url does nothing, and errors are printed, not thrown.
     */
    public final void openResultUrl(Activity activity, String url, boolean inApp) {
        Uri uri;
        if (url != null) {
            try {
                // Lower-case an upper-case scheme before parsing.
                if (StringsKt.startsWith(url, "HTTP://", false)) {
                    String substring = url.substring(4);
                    uri = Uri.parse("http".concat(substring));
                } else if (StringsKt.startsWith(url, "HTTPS://", false)) {
                    String substring2 = url.substring(5);
                    uri = Uri.parse("https".concat(substring2));
                } else {
                    uri = Uri.parse(url);
                }
                if (inApp) {
                    // The target is resolved from the page's result text, so the ad decision can
                    // differ from the url argument.
                    final AppAdHelper.AppTarget resolveAppTarget = resolveAppTarget(this.resultModel != null ? this.resultModel.getText() : null);
                    if (resolveAppTarget != null) {
                        final Uri uri2 = uri;
                        AppAdHelper.showAd(this, new AppAdHelper.AppAdListener() {
                            @Override
                            public void onAdReady(View view) {
                                LinearLayout linearLayout;
                                try {
                                    if (view != null) {
                                        linearLayout = view.findViewById(R.id.ll_ad_view);
                                    } else {
                                        linearLayout = null;
                                    }
                                    if (linearLayout != null) {
                                        BannerAd bannerAd = AdBaseActivity.settings.getBannerAd();
                                        if (bannerAd != null) {
                                            bannerAd.showIn(BaseScanResultActivity.this, linearLayout);
                                        }
                                    }
                                } catch (Exception e) {
                                    Logger.logDefault(Logger.instance, e, null, 1, null);
                                }
                            }

                            @Override
                            public void onAdDismissed() {
                                AppAdHelper.AppAdListener.DefaultImpls.onAdDismissed(this);
                                // As with the button path, the Viber target does not open the web
                                // page after the ad.
                                if (resolveAppTarget != AppAdHelper.AppTarget.Viber) {
                                    ResultWebViewQRsimpleActivity.Companion.start(BaseScanResultActivity.this, ResultWebViewQRsimpleActivity.ContentType.URL, url, BaseScanResultActivity.this.getWebViewConfig());
                                }
                            }

                            @Override
                            public void onAdFailed() {
                                // When the ad fails, the link opens outside the app through the
                                // activity the caller passed in.
                                Intent intent = new Intent("android.intent.action.VIEW", uri2);
                                ResultActions.INSTANCE.openIntent(activity, intent);
                            }
                        }, resolveAppTarget);
                        return;
                    }
                    // With no matching app, the link opens in the in-app web page with the
                    // configured webViewConfig.
                    ResultWebViewQRsimpleActivity.Companion.start(this, ResultWebViewQRsimpleActivity.ContentType.URL, url, this.webViewConfig);
                    return;
                }
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                ResultActions.INSTANCE.openIntent(activity, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds the views and click listeners first. The header, buttons and auto-copy are set up only
     * when initViews produced a handler, and the scan image loads either way.
     */
    @Override
    public void initData() {
        this.ivBack = findViewById(R.id.iv_back);
        this.ivFaq = findViewById(R.id.iv_faq);
        this.ivFavorite = findViewById(R.id.iv_favorite);
        this.ivFormat = findViewById(R.id.iv_format);
        this.tvFormat = findViewById(R.id.tv_format);
        this.rvResult = findViewById(R.id.rv_result);
        this.rvResultButton = findViewById(R.id.rv_result_button);
        this.tvFeedback = findViewById(R.id.tv_feedback);
        this.bannerLayout = findViewById(R.id.view_banner_result_scan);
        updateFavoriteIcon();
        bindClickListeners();
        BaseResultHandler baseResultHandler = this.resultHandler;
        if (baseResultHandler != null) {
            ResultDetail resultDetail = this.resultModel;
            // Line and WhatsApp links get their own icons. Every other result uses the icon for
            // its format, tinted with the theme SVG color when isNotSocialFormat returns false.
            if (AppLinkChecker.isLineLink(resultDetail != null ? resultDetail.getText() : null)) {
                ImageView imageView = this.ivFormat;
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.svg_norm_line);
                }
            } else {
                ResultDetail resultDetail2 = this.resultModel;
                if (AppLinkChecker.isWhatsAppLink(resultDetail2 != null ? resultDetail2.getText() : null)) {
                    ImageView imageView2 = this.ivFormat;
                    if (imageView2 != null) {
                        imageView2.setImageResource(R.drawable.svg_norm_whatsapp);
                    }
                } else {
                    BarcodeResultMapper barcodeResultMapper = BarcodeResultMapper.instance;
                    if (!barcodeResultMapper.isNotSocialFormat(baseResultHandler.getParseResult().getFormat())) {
                        ImageView imageView3 = this.ivFormat;
                        if (imageView3 != null) {
                            imageView3.setImageTintList(ColorStateList.valueOf(ThemeUtils.getThemeColor(this, R.attr.themeSVGColor)));
                        }
                    }
                    ImageView imageView4 = this.ivFormat;
                    if (imageView4 != null) {
                        imageView4.setImageResource(barcodeResultMapper.getIconForFormat(baseResultHandler.getParseResult().getFormat()));
                    }
                }
            }
            TextView textView = this.tvFormat;
            if (textView != null) {
                textView.setText(asBaseActivity().getString(BarcodeResultMapper.instance.getTitleForFormat(baseResultHandler.getParseResult().getFormat())));
            }
            // The handler's ids, labels and icons are parallel arrays that share an index. The
            // label is stored as the click key, and the id is a string resource for the shown
            // text. For example, a handler with 3 ids adds 3 items.
            int length = baseResultHandler.getActionIds().length;
            for (int i = 0; i < length; i++) {
                ArrayList<ResultItem> arrayList = this.resultButtons;
                String str = baseResultHandler.getActionLabels()[i];
                int i2 = baseResultHandler.getActionIcons()[i];
                String string;
                ResultDetail resultDetail3 = this.resultModel;
                ResultDetail resultDetail4 = this.resultModel;
                // Line and WhatsApp links get a plain "Open" label.
                if (Intrinsics.areEqual(str, "Open")
                        && (AppLinkChecker.isLineLink(resultDetail3 != null ? resultDetail3.getText() : null)
                        || AppLinkChecker.isWhatsAppLink(resultDetail4 != null ? resultDetail4.getText() : null))) {
                    string = getString(R.string.open);
                } else {
                    string = getString(baseResultHandler.getActionIds()[i]);
                }
                arrayList.add(new ResultItem(str, i2, string));
            }
            setupResultButtons(baseResultHandler);
            // When auto-copy is on, the handler's text is copied and a toast is shown, except for
            // results reopened from history.
            if (ThemeState.INSTANCE.isAutoCopyEnabled() && !Intrinsics.areEqual(this.scanFromName, ScanFrom.ScanHistory.name())) {
                ClipboardUtils.copyToClipboard(this, baseResultHandler.getText());
                ToastHelper.showToast(this, getString(R.string.copied_to_clipboard));
            }
        }
        loadScanBitmap();
    }

    protected final void setFromWebBack(boolean fromWebBack) {
        this.fromWebBack = fromWebBack;
    }

}
