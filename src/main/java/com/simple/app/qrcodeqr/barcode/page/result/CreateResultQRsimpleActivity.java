/*
 * Shows a barcode built from a creator and lets the user favorite, share or save its image. Two
 * static fields, the creator and its source, are set by the companion's start before launch and
 * are read by every handler. When the static creator has no text, intent extras rebuild it; a
 * plain-text share intent replaces it first. initData renders whatever creator the static field
 * then holds and picks the title and icon by source. Share and save pass through a storage
 * permission check. finish maps the source to an ad scene.
 */
package com.simple.app.qrcodeqr.barcode.page.result;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.simple.app.qrcodeqr.barcode.App;
import com.simple.app.qrcodeqr.barcode.R;

import ads.AdHelper;
import app.ads.NativeBannerLoader;
import com.google.zxing.BarcodeFormat;
import model.ResultDetail;
import app.base.AdBaseActivity;
import app.base.AdBaseActivity.AdAccessor;
import app.base.AdBaseActivity.AdScene;
import app.common2.BarcodeResultMapper;
import app.common2.EventTracker;
import app.RemoteConfig;
import app.config.UsageStats;
import creator.BarcodeType;
import creator.BaseCreator;
import app.dialog.StatusDialogs;
import app.history.CreateHistoryHelper;
import app.history.HistoryItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import app.log.Logger;
import parse.ResultFormat;
import app.qrcode.render.BitmapRenderer;
import app.qrcode.render.RenderOptions;
import app.scan.ResultHandlerConfig;
import app.scan.ResultHandlerFactory;
import storage.FileSaver;
import util.ThemeUtils;
import app.ui2.ToastHelper;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 创建-结果页
 */
public final class CreateResultQRsimpleActivity extends AdBaseActivity {
    /**
     * Single companion instance. Its start sets both static fields, then launches the page.
     */
    public static final Companion Companion = new Companion();

    /**
     * Kotlin callers reach the companion through this, since they see Companion as the class.
     */
    public static void start(Context context, BaseCreator baseCreator, CreateFrom createFrom) {
        Companion.start(context, baseCreator, createFrom);
    }
    /**
     * Shared by all instances and replaced by handleShareIntent and handleIntentData. Every click
     * handler reads this field, not per-instance state. Null or null text means there is nothing
     * to show, and handleIntentData finishes the page.
     */
    private static BaseCreator baseCreator = null;
    /**
     * Source of the page. It decides whether a history entry is written, which title and icon
     * lookup initData uses, and which ad scene finish selects.
     */
    private static CreateFrom createFrom = CreateFrom.Create;
    private TextView formatText;
    private TextView resultText;
    private ImageView backIcon;
    private ImageView favoriteIcon;
    private ImageView formatIcon;
    private ImageView resultImage;
    private ImageView resultImage1d;
    private View saveView;
    private View shareView;
    private LinearLayout bannerLayout;
    /**
     * Rendered once in initData. It stays null when there is no creator or rendering throws, and
     * then Share and Save only log their click event.
     */
    private Bitmap qrBitmap;

    /**
     * Path returned by saving the bitmap. Once it is non-null, Save skips writing and only shows
     * the toast.
     */
    private String resultContent;

    /**
     * Bridges the permission library's result back to the pending share or save action.
     */
    public static final class StoragePermissionCallback implements OnPermissionCallback {
        final Function0<Unit> action;
        final CreateResultQRsimpleActivity activity;

        StoragePermissionCallback(Function0<Unit> action, CreateResultQRsimpleActivity activity) {
            this.action = action;
            this.activity = activity;
        }

        @Override
        public void onGranted(List<String> perms, boolean all) {
            // Runs the pending action on any grant; the all flag is not consulted.
            this.action.invoke();
        }

        @Override
        public void onDenied(List<String> perms, boolean never) {
            // A permanent denial shows the reset dialog instead of asking again.
            if (never) {
                StatusDialogs.showResetDialog$default(this.activity, false, null, 6, null);
                return;
            }
            // Copied into locals for the lambda. Confirming the status dialog re-enters
            // checkStoragePermission, so every plain denial can offer another request.
            final CreateResultQRsimpleActivity targetActivity = this.activity;
            final Function0<Unit> targetAction = this.action;
            // the dialog asks for the permission again
            StatusDialogs.showStatusDialog(targetActivity, false, () -> targetActivity.checkStoragePermission(targetAction));
        }
    }


    public static final class Companion {
        private Companion() {
        }


        public final void setBaseCreator(BaseCreator creator) {
            CreateResultQRsimpleActivity.baseCreator = creator;
        }

        public final void setCreateFrom(CreateFrom createFrom) {
            CreateResultQRsimpleActivity.createFrom = createFrom;
        }

        /**
         * Static fields are set before the intent is built. If baseCreator is null, toJsonObject
         * throws, the error is logged, and the activity still starts without extras. A null
         * context leaves the static fields set but starts nothing.
         */
        public final void start(Context context, BaseCreator baseCreator, CreateFrom createFrom) {
            setBaseCreator(baseCreator);
            setCreateFrom(createFrom);
            Intent intent = new Intent(context, CreateResultQRsimpleActivity.class);
            try {
                String creator = baseCreator.toJsonObject().toString();
                // The JSON extra lets handleIntentData rebuild the creator when the static field
                // holds no text.
                intent.putExtra("in_base_creator", creator);
                String from = createFrom.name();
                intent.putExtra("in_create_from", from);
            } catch (Exception e1) {
                Logger.INSTANCE.log(e1, "CreateResult start");
            }
            if (context != null)
            {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Where the result page was opened from. It is stored in the intent by name and parsed back
     * with valueOf.
     */
    public enum CreateFrom {
        Create,
        Clipboard,
        History,
        Share, BatchList, Favorite;
    }


    /**
     * Only the Create, Share and Clipboard sources add a history entry; History, BatchList and
     * Favorite skip it. The entry carries the creator's type, raw text and formatted text, and
     * leaves the other constructor arguments at their defaults.
     */
    private void saveToHistory() {
        try {
            if (createFrom == CreateFrom.Create ||
                    createFrom == CreateFrom.Share ||
                    createFrom == CreateFrom.Clipboard) {
                BaseCreator creator = baseCreator;
                if (creator != null) {
                    HistoryItem item = new HistoryItem(0L, 0L, null, null, creator.getBarcodeType(), creator.getText(), creator.getFormattedText(), null, 0, 0L, null, null, null, null, null, null, null, null, null, null, null, 2097039, null);
                    CreateHistoryHelper.Companion.getInstance(asBaseActivity()).addOrUpdate(item);
                }
            }
        } catch (Exception e1) {
            // Failures while writing history are logged and not rethrown, so the page still opens.
            Logger.log$default(Logger.INSTANCE, e1, null, 1, null);
        }
    }


    /**
     * Extras are read only when the static creator is missing or has null text. A share intent
     * handled just before leaves text set, so the extras are ignored.
     */
    private void handleIntentData() {
        BaseCreator current = baseCreator;
        boolean isNull = (current != null ? current.getText() : null) == null;
        if (isNull) {
            try {
                String inBaseCreator = getIntent().getStringExtra("in_base_creator");
                BaseCreator baseCreator2 = null;
                if (inBaseCreator != null) {
                    baseCreator2 = BaseCreator.Companion.fromJson(inBaseCreator);
                }
                // Assigned even when the extra is absent, which sets the creator to null. It is
                // also assigned before the source is parsed, so an unknown source name throws
                // IllegalArgumentException, is caught, and still keeps the rebuilt creator and the
                // previous source.
                baseCreator = baseCreator2;
                String inCreateFrom = getIntent().getStringExtra("in_create_from");
                if (inCreateFrom != null) {
                    createFrom = CreateFrom.valueOf(inCreateFrom);
                }
            } catch (Exception e1) {
                Logger.INSTANCE.log(e1, "CreateResult handlerIntentData");
            }
        }
        BaseCreator baseCreator3 = baseCreator;
        boolean isNull2 = baseCreator3 == null || baseCreator3.getText() == null;
        // Still no creator text after both attempts: an error is logged and the page closes.
        // finish then picks the ad scene from the current source.
        if (isNull2) {
            Logger.log$default(Logger.INSTANCE, new RuntimeException("CreateResult NUll"), null, 1, null);
            finish();
        }
    }


    /**
     * Builds a fresh creator from EXTRA_TEXT and replaces the static one. If a setter throws, the
     * partly filled creator is still installed.
     */
    private void handleShareIntent() {
        String sharedText = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        if (sharedText != null) {
            // Setting Share here makes saveToHistory record the shared text, and makes initData
            // use the content-based title and icon.
            createFrom = CreateFrom.Share;
            BaseCreator creator = new BaseCreator();
            try {
                creator.setText(sharedText);
                creator.setFormattedText(sharedText);
                creator.setTimestamp(System.currentTimeMillis());
                BarcodeType type = isWebUrl(sharedText) ? BarcodeType.Website : BarcodeType.Text;
                creator.setBarcodeType(type);
            } catch (Exception e1) {
                Logger.INSTANCE.log(e1, "CreateResult handlerShareData");
            }
            baseCreator = creator;
        }
    }

    /**
     * The whole text must match Patterns.WEB_URL, because Regex.matches needs a full match.
     * "example.com" gives true, while "see example.com" gives false because of the leading word
     * and space. Null or empty text returns false without matching.
     */
    private boolean isWebUrl(CharSequence charSequence) {
        if (!TextUtils.isEmpty(charSequence)) {
            Pattern pattern = Patterns.WEB_URL;
            if (new Regex(pattern).matches(charSequence)) {
                return true;
            }
        }
        return false;
    }


    /**
     * On API 29 and above the action runs at once with no request. Below that,
     * WRITE_EXTERNAL_STORAGE is requested, and the callback runs the action or shows a dialog.
     */
    private void checkStoragePermission(Function0<Unit> action) {
        int version = Build.VERSION.SDK_INT;
        boolean isAndroidQOrAbove = version >= 29;
        if (isAndroidQOrAbove) {
            action.invoke();
        } else {
            XXPermissions
                    .with(this)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request(new StoragePermissionCallback(action, this));
        }
    }


    /**
     * Views that findViewById did not find stay null and get no listener. That is why this must
     * run after the lookups in initData.
     */
    private void bindClickListeners() {
        ImageView imageView = backIcon;
        if (imageView != null) {
            CreateResultQRsimpleActivity activity = this;
            imageView.setOnClickListener(view -> {onBackClick(activity, view);});
        }
        ImageView imageView2 = favoriteIcon;
        if (imageView2 != null) {
            CreateResultQRsimpleActivity activity = this;
            imageView2.setOnClickListener(view -> {onFavoriteClick(activity, view);});
        }
        View share = this.shareView;
        if (share != null) {
            CreateResultQRsimpleActivity activity = this;
            share.setOnClickListener(view -> {onShareClick(activity, view);});
        }
        View save = this.saveView;
        if (save != null) {
            CreateResultQRsimpleActivity activity = this;
            save.setOnClickListener(view -> {onSaveClick(activity, view);});
        }
    }

    /**
     * Logs the click event before the back press so the event is recorded even though the page
     * then closes.
     */
    private static final void onBackClick(CreateResultQRsimpleActivity activity, View view)
    {
        EventTracker.ClickEvent tracker = EventTracker.ClickEvent.INSTANCE;
        tracker.createClickEventBundle("\u521b\u5efa\u7ed3\u679c\u9875-\u8fd4\u56de\u6309\u94ae");
        activity.onBackPressed();
    }

    /**
     * Flips the creator's favorite flag. The icon refresh and the persisted state both follow even
     * when the creator is null, and each of them checks for null itself.
     */
    private static final void onFavoriteClick(CreateResultQRsimpleActivity activity, View view)
    {
        BaseCreator creator = baseCreator;
        if (creator != null) {
            boolean newFav = creator.isFavorite() != true;
            creator.setFavorite(newFav);
        }
        activity.updateFavoriteIcon();
        activity.saveFavoriteState();
        EventTracker.ClickEvent tracker = EventTracker.ClickEvent.INSTANCE;
        tracker.createClickEventBundle("\u521b\u5efa\u7ed3\u679c\u9875-\u6536\u85cf");
    }

    /**
     * The share action is built only when a bitmap exists; the click event is logged either way.
     */
    private static final void onShareClick(CreateResultQRsimpleActivity activity, View view)
    {
        Bitmap bitmap = activity.qrBitmap;

        if (bitmap != null)
        {
            class ShareImageAction implements Function0<Unit> {
                @Override
                public Unit invoke() {
                    shareImage();
                    return Unit.INSTANCE;
                }

                private void shareImage()
                {
                    // Sharing saves the bitmap, once storage may be written, and keeps the
                    // returned path in resultContent. A later Save sees a non-null path and does
                    // not write the image again.
                    String initialResult = FileSaver.saveBitmap$default(activity.asBaseActivity(), bitmap, null, "QR Scanner", 4, null);
                    activity.resultContent = initialResult;
                    // The path just returned is passed along with the bitmap to the share call.
                    FileSaver.shareBitmap(activity.asBaseActivity(), bitmap, activity.resultContent);
                }
            }

            ShareImageAction shareAction = new ShareImageAction();
            activity.checkStoragePermission(shareAction);
        }

        EventTracker.ClickEvent.INSTANCE.createClickEventBundle("\u521b\u5efa\u7ed3\u679c\u9875-\u5206\u4eab");
    }

    /**
     * Reuses a path left by an earlier Share or Save, so the image is written at most once per
     * page.
     */
    private static final void onSaveClick(CreateResultQRsimpleActivity activity, View view)
    {
        Bitmap bitmap = activity.qrBitmap;
        if (bitmap != null)
        {
            class SaveImageAction implements Function0<Unit> {
                @Override
                public Unit invoke() {
                    saveImageToGallery();
                    return Unit.INSTANCE;
                }

                private void saveImageToGallery()
                {
                    // The first Save writes the image; later ones keep the stored path and only
                    // show the toast again.
                    if (activity.resultContent == null) {
                        activity.resultContent = FileSaver.saveBitmap$default(activity.asBaseActivity(), bitmap, null, "QR Scanner", 4, null);
                    }
                    // A null path from saving shows no toast.
                    if (activity.resultContent != null) {
                        activity.getWindow().getDecorView().findViewById(android.R.id.content);
                        ToastHelper.showToast(activity, activity.getString(R.string.saved_to_gallery));
                    }
                }
            }

            SaveImageAction saveAction = new SaveImageAction();
            activity.checkStoragePermission(saveAction);

        }
        EventTracker.ClickEvent.INSTANCE.createClickEventBundle("\u521b\u5efa\u7ed3\u679c\u9875-\u4fdd\u5b58");
    }

    /**
     * Builds a new history item from the creator, with favorite set to 1 or 0 and stamped with the
     * current time. It hands the item to toggleFavorite rather than looking up the stored entry.
     */
    private void saveFavoriteState() {
        try {
            BaseCreator creator = baseCreator;
            if (creator != null) {
                HistoryItem item = new HistoryItem(0L, 0L, null, null, creator.getBarcodeType(), creator.getText(), creator.getFormattedText(), null, 0, 0L, null, null, null, null, null, null, null, null, null, null, null, 2097039, null);
                item.setFavorite(creator.isFavorite() ? 1 : 0);
                item.setFavoriteTimestamp(System.currentTimeMillis());

                CreateHistoryHelper.Companion.getInstance(asBaseActivity()).toggleFavorite(item);
            }
        } catch (Exception e1) {
            Logger.log$default(Logger.INSTANCE, e1, null, 1, null);
        }
    }

    /**
     * svg_star marks a favorite and svg_star_result a non-favorite. With no creator the icon is
     * left unchanged.
     */
    private void updateFavoriteIcon() {
        BaseCreator creator = baseCreator;
        if (creator != null) {
            if (creator.isFavorite()) {
                ImageView view = favoriteIcon;
                if (view != null) {
                    view.setImageResource(R.drawable.svg_star);
                }
            } else {
                ImageView view2 = favoriteIcon;
                if (view2 != null) {
                    view2.setImageResource(R.drawable.svg_star_result);
                }
            }
        }
    }


    @Override
    public void finish() {
        AdAccessor settings = AdBaseActivity.settings;

        AdScene scene;
        switch (createFrom) {
            case Create:
                scene = AdScene.BaseCreate;
                break;
            case History:
                scene = AdScene.CreateHistory;
                break;
            case Clipboard:
                scene = AdScene.CreateClipboard;
                break;
            case BatchList:
                scene = AdScene.BatchList;
                break;
            case Share:
            case Favorite:
            default:
                scene = AdScene.NO;
        }

        settings.setAdScene(scene);
        super.finish();
    }

    /**
     * Called when the activity is being destroyed
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdAccessor settings = AdBaseActivity.settings;
        NativeBannerLoader loader = settings.getNativeAd();
        if (loader != null) {
            loader.destroyAd(this);
        }
    }

    /**
     * Called when the activity is resumed
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AdHelper.isAdEnabled()) {
            LinearLayout banner = this.bannerLayout;
            if (banner != null) {
                NativeBannerLoader loader = AdBaseActivity.settings.getNativeAd();
                if (loader != null) {
                    loader.loadAdInto(this, banner);
                }
            }
        }

        LinearLayout layout;
        if (AdHelper.isAdEnabled()) {
            layout = this.bannerLayout;
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
            }
        } else {
            layout = this.bannerLayout;
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
        }

        updateFavoriteIcon();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_result_create;
    }


    @Override
    public void initViews() {
        UsageStats.LaunchCounter launchCounter = UsageStats.LaunchCounter.INSTANCE;
        if (launchCounter.getCount() < 1 && App.Companion.isAdAllowed())
        {
            String countryCode = RemoteConfig.INSTANCE.getCountryCode();
            // A remote country code of "0" falls back to the device locale's country.
            String actualCountry = Intrinsics.areEqual(countryCode, "0") ?
                    Locale.getDefault().getCountry() :
                    RemoteConfig.INSTANCE.getCountryCode();

            UsageStats.CountryStats.INSTANCE.trackCountry(actualCountry);

            boolean isUri = false;
            BaseCreator creator = baseCreator;
            if (creator != null)
            {
                // Wraps the creator's format and text as a scan result so the result handler can
                // parse it. A URI parse counts as a website for tracking.
                ResultDetail detail = new ResultDetail(
                        System.currentTimeMillis(),
                        creator.getBarcodeFormat(),
                        creator.getText(),
                        false, null, null, null, 120, null
                );

                ResultHandlerConfig config = new ResultHandlerConfig();
                ResultHandlerFactory.Companion factory = ResultHandlerFactory.Companion;
                isUri = factory.createHandler(this, detail, config).getParseResult().getFormat() == ResultFormat.URI;
            }

            BaseCreator current = baseCreator;
            boolean isWebsite = (current != null ? current.getBarcodeType() : null) == BarcodeType.Website;

            // Website tracking fires when either the creator's type is Website or the parsed
            // format is URI.
            if (isWebsite || isUri) {
                UsageStats.CountryStats.INSTANCE.trackWebsiteCountry(actualCountry);
            }
        }

        launchCounter.setCount(launchCounter.getCount() + 1);

        int barColor = ThemeUtils.getThemeColor(this, R.attr.themeMainBg);
        applyBarColor(barColor);

        Intent intent = getIntent();
        String action = intent != null ? intent.getAction() : null;
        // The share intent is handled first, so its creator already has text when handleIntentData
        // checks. That way the shared creator is kept and the history entry follows.
        if (Intrinsics.areEqual(action, Intent.ACTION_SEND) && Intrinsics.areEqual(getIntent().getType(), "text/plain")) {
            handleShareIntent();
        }

        handleIntentData();
        saveToHistory();
    }


    @Override
    public void initData() {
        backIcon = this.findViewById(R.id.iv_back);
        favoriteIcon = this.findViewById(R.id.iv_favorite);

        formatIcon = this.findViewById(R.id.iv_format);
        formatText = this.findViewById(R.id.tv_format);

        resultImage = this.findViewById(R.id.iv_result);
        resultImage1d = this.findViewById(R.id.iv_result_1d);
        resultText = this.findViewById(R.id.tv_result);
        saveView = this.findViewById(R.id.view_save);
        shareView = this.findViewById(R.id.view_share);

        LinearLayout banner = this.findViewById(R.id.view_banner_result_create);
        this.bannerLayout = banner;

        bindClickListeners();

        try {
            // RSS_14 is drawn as QR_CODE
            BaseCreator creator = baseCreator;
            BarcodeFormat format = creator != null ? creator.getBarcodeFormat() : null;
            if (format == BarcodeFormat.RSS_14) {
                if (creator != null) {
                    // The change is made on the shared creator itself, so the later 2D check and
                    // any other reader see QR_CODE.
                    creator.setBarcodeFormat(BarcodeFormat.QR_CODE);
                }
            }
            BaseCreator current = baseCreator;
            // A rendering exception is logged and leaves qrBitmap null, which hides nothing but
            // disables Share and Save.
            qrBitmap = current != null ? BitmapRenderer.createBitmap(current, new RenderOptions(0, 0, null, null, 15, null)) : null;
        } catch (Exception e1) {
            Logger.log$default(Logger.INSTANCE, e1, null, 1, null);
        }

        BaseCreator creator = baseCreator;
        if (creator != null) {
            try {
                // Share and BatchList derive the title, icon and tint from the creator's content.
                // Every other source uses lookups keyed by barcode type. Both branches tint the
                // icon with the primary text color only when their mapper check returns true.
                if (createFrom == CreateFrom.Share || createFrom == CreateFrom.BatchList) {
                    TextView titleView = formatText;
                    if (titleView != null) {
                        titleView.setText(BarcodeResultMapper.instance.getResultTitle(this, creator));
                    }

                    ImageView iconView = formatIcon;
                    if (iconView != null) {
                        iconView.setImageResource(BarcodeResultMapper.instance.getResultIcon(this, creator));
                    }

                    if (BarcodeResultMapper.instance.requiresWarning(this, creator)) {
                        iconView = formatIcon;
                        if (iconView != null) {
                            ColorStateList tint = ColorStateList.valueOf(ThemeUtils.getThemeColor(this, R.attr.themeTextColorPrimary));
                            iconView.setImageTintList(tint);
                        }
                    }
                } else {
                    TextView titleView = formatText;
                    if (titleView != null) {
                        BarcodeResultMapper mapper = BarcodeResultMapper.instance;
                        titleView.setText(mapper.getTitleForType(creator.getBarcodeType()));
                    }

                    ImageView iconView = formatIcon;
                    if (iconView != null) {
                        BarcodeResultMapper mapper = BarcodeResultMapper.instance;
                        iconView.setImageResource(mapper.getIconForType(creator.getBarcodeType()));
                    }

                    if (BarcodeResultMapper.instance.isNotSocialType(creator.getBarcodeType())) {
                        iconView = formatIcon;
                        if (iconView != null) {
                            ColorStateList tint = ColorStateList.valueOf(ThemeUtils.getThemeColor(this, R.attr.themeTextColorPrimary));
                            iconView.setImageTintList(tint);
                        }
                    }
                }
            } catch (Exception e1) {
                Logger.log$default(Logger.INSTANCE, e1, null, 1, null);
            }

            TextView resultView = resultText;
            if (resultView != null) {
                CharSequence formatted = creator.getFormattedText();
                boolean isEmpty = formatted == null || formatted.length() == 0;
                // Formatted text is preferred. Null or empty formatted text falls back to the raw
                // text, so a creator with only raw text still shows something.
                String displayText = isEmpty ? creator.getText() : creator.getFormattedText();
                resultView.setText(displayText);
            }

            Bitmap qr = qrBitmap;
            if (qr != null) {
                BaseCreator current = baseCreator;
                BarcodeFormat type = current != null ? current.getBarcodeFormat() : null;
                // Non-2D formats go to the 1D image view, which is made visible. The 2D view
                // becomes INVISIBLE, which keeps its layout space. 2D formats only set the bitmap
                // on the 2D view.
                if (!BitmapRenderer.is2DFormat(type)) {
                    ImageView imageView = resultImage1d;
                    if (imageView != null) {
                        imageView.setImageBitmap(qr);
                    }

                    imageView = resultImage1d;
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                    }

                    imageView = resultImage;
                    if (imageView != null) {
                        imageView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    ImageView imageView = resultImage;
                    if (imageView != null) {
                        imageView.setImageBitmap(qr);
                    }
                }
            }

            // Logs the creation event under the barcode type's enum name each time the page is
            // initialized with a creator.
            EventTracker.CreateEvent.INSTANCE.createCreateTypeBundle(creator.getBarcodeType().name());
        }
    }

}
