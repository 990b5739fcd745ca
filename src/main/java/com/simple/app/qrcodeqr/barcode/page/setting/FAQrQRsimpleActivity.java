/*
 * Shows the FAQ screen and picks which entry to open from where the screen was launched. Callers
 * use Companion.start, which stores the launch source in the static intentFrom and then starts the
 * activity. onCreate turns that value into a child index before the base onCreate runs. It then
 * tints the system bars, colours the layout from o, wires feedback to the view from p and, when
 * ads are allowed, loads a banner into that same layout. e reports a FAQ event for a child
 * position, and i sends feedback.
 */
package com.simple.app.qrcodeqr.barcode.page.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.QRFAQrQRsimpleActivity;

import prefs.ThemeState;

import com.simple.app.qrcodeqr.barcode.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.text.TextUtils;

import app.common2.EventTracker;
import app.common2.FeedbackSender;
import app.common2.LanguageHelper;

import ads.AdHelper;

import app.RemoteConfig;

import app.base.AdBaseActivity;

import app.ads.BannerAd;

import util.ThemeUtils;
import app.ui.WindowUtils;

public final class FAQrQRsimpleActivity extends QRFAQrQRsimpleActivity {

    public static final Companion Companion = new Companion(null);

    /** Kotlin callers reach the companion's start through the class. */
    public static void start(Activity source, IntentFrom fromWhere) {
        Companion.start(source, fromWhere);
    }
    /**
     * Static, so the value lasts beyond any one screen: a launch that skips Companion.start sees
     * whatever the last start stored, or Setting if none has run in this process.
     */
    private static IntentFrom intentFrom = IntentFrom.Setting;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with the saved language before the base attaches it, so resources
        // resolve in that language; a null context is passed on unwrapped.
        super.attachBaseContext(newBase == null ? null : LanguageHelper.INSTANCE.wrapContext(newBase, LanguageHelper.INSTANCE.getLanguageIndex(newBase)));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final IntentFrom getIntentFrom() {
            return FAQrQRsimpleActivity.getIntentFrom();
        }

        public final void setIntentFrom(IntentFrom intentFrom) {
            Intrinsics.checkNotNullParameter(intentFrom, "<set-?>");
            FAQrQRsimpleActivity.setIntentFrom(intentFrom);
        }

        public final void start(Activity source, IntentFrom fromWhere) {
            // This check runs outside the try, so a null fromWhere throws to the caller instead of
            // being printed and dropped.
            Intrinsics.checkNotNullParameter(fromWhere, "intentFrom");
            try {
                // Stored before the launch and even when source is null; then nothing starts, but
                // the next launch still sees this value.
                setIntentFrom(fromWhere);
                Intent intent = new Intent(source, FAQrQRsimpleActivity.class);
                if (source != null) {
                    source.startActivity(intent);
                }
            } catch (Exception e) {
                // A failure to start the activity is printed and dropped, and the caller gets no
                // signal of it.
                e.printStackTrace();
            }
        }
    }

    public static final IntentFrom getIntentFrom() {
        return intentFrom;
    }

    public static final void setIntentFrom(IntentFrom value) {
        intentFrom = value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setting and WebView have no case and keep -1; for example, ResultUrl gives 2.
        int childId = -1;
        switch (getIntentFrom()) {
            case Scan:
                childId = 0;
                break;
            case ResultWifi:
                childId = 1;
                break;
            case ResultUrl:
                childId = 2;
                break;
            case ResultProduct:
                childId = 3;
                break;
        }
        u(childId);
        super.onCreate(savedInstanceState);
        // Both bars take the theme's creator background colour; applyStatusBarColor handles the
        // split by platform version.
        applyStatusBarColor(ThemeUtils.getThemeColor(this, R.attr.themeCreatorBg));
        LinearLayout layout = o();
        if (layout != null) {
            layout.setBackgroundColor(Color.parseColor("#D6DDED"));
        }
        View view = p();
        if (view != null) {
            // Tapping this view sends the feedback email, the same action as i.
            view.setOnClickListener(clicked -> onFeedbackClick(this, clicked));
        }
        // The banner needs both the global ad switch and the remote flag. It goes into the same
        // layout whose background was just set, and only if the settings hold a banner.
        if (AdHelper.isAdEnabled() && RemoteConfig.INSTANCE.getAdIsOpenMainBanner()) {
            LinearLayout bannerContainer = o();
            if (bannerContainer != null) {
                BannerAd bannerAd = AdBaseActivity.settings.getBannerAd();
                if (bannerAd != null) {
                    bannerAd.loadInto(this, bannerContainer);
                }
            }
        }
        EventTracker.PageEvent pageEvent = EventTracker.PageEvent.INSTANCE;
        String simpleName = FAQrQRsimpleActivity.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "this.javaClass.simpleName");
        pageEvent.createPageStatBundle(simpleName);
    }

    private static final void onFeedbackClick(FAQrQRsimpleActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        FeedbackSender.sendFeedbackEmail(activity);
    }

    @Override
    public void e(int childPosition, boolean flag) {
        String event;
        // Only calls with flag true are reported. Positions 0 to 4 have names, and any other
        // position maps to an empty name that is skipped. Example: (1, true) logs faq_wifi, the
        // index onCreate picks for ResultWifi; (5, true) and (1, false) log nothing.
        if (flag) {
            switch (childPosition) {
                case 0:
                    event = "faq_code";
                    break;
                case 1:
                    event = "faq_wifi";
                    break;
                case 2:
                    event = "faq_url";
                    break;
                case 3:
                    event = "faq_info";
                    break;
                case 4:
                    event = "faq_conv";
                    break;
                default:
                    event = "";
                    break;
            }
            if (!TextUtils.isEmpty(event)) {
                EventTracker.FaqEvent.INSTANCE.createFaqBundle(event);
            }
        }
    }

    @Override
    public void i() {
        FeedbackSender.sendFeedbackEmail(this);
    }

    public enum IntentFrom {
        Setting,
        Scan,
        ResultWifi,
        ResultUrl,
        ResultProduct,
        WebView
    }

    /**
     * From API 23 both system bars take the given colour, with dark icons unless dark mode is on.
     * Below that, only the status bar changes, to a fixed colour, and the argument is ignored.
     */
    public final void applyStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(color);
            ThemeState themeState = ThemeState.INSTANCE;
            WindowUtils.setLightStatusBar(getWindow().getDecorView(), !themeState.isDarkMode());
            getWindow().setNavigationBarColor(color);
            WindowUtils.setLightNavigationBar(getWindow().getDecorView(), !themeState.isDarkMode());
        } else {
            getWindow().setStatusBarColor(Color.parseColor("#33000000"));
        }
    }
}
