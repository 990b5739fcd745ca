/*
 * Fills in the YouTube pieces that SocialMediaCreatorActivity asks for: string and icon resources,
 * the host text and how to open the app. prepareGenerate builds the model from the parent's input
 * field, and openUrl hands off to SocialLauncher with this screen as its base activity.
 */
package com.simple.app.qrcodeqr.barcode.page.create.kind;

import android.content.Context;
import android.content.Intent;

import com.simple.app.qrcodeqr.barcode.R;

import app.qr.model.YoutubeModel;
import app.ui2.SocialLauncher;

import creator.SocialMediaCreatorActivity;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

import util.ThemeUtils;

/**
 * Supplies the YouTube strings, icon and host to the shared social-media creator. The entered
 * text is wrapped as-is in a YoutubeModel.
 */
public final class YoutubeCreatorQRsimpleActivity extends SocialMediaCreatorActivity {
    public static final Companion INSTANCE = new Companion(null);

    @Override
    public int getRadioLabelRes() {
        return R.string.username;
    }

    @Override
    public int getIconRes() {
        return R.drawable.svg_youtube;
    }

    @Override
    public int getHintRes() {
        return R.string.create_youtube_hint;
    }

    @Override
    public int getUrlHintRes() {
        return R.string.result_uri;
    }

    @Override
    public int getTitleRes() {
        return R.string.youtube;
    }

    @Override
    public void prepareGenerate() {
        setQrData(new YoutubeModel(ThemeUtils.textOf(getInputEditText())));
    }

    @Override
    public void openUrl() {
        // Opens the app through SocialLauncher rather than a URL built from the input.
        SocialLauncher.openYouTube(asBaseActivity());
    }

    @Override
    public String getPrefix() {
        // Host text given to the parent, without a scheme or trailing slash.
        return "youtube.com";
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker is never read; it only lets the static field reach the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns null and starts nothing when context is null.
         */
        public final Unit start(Context context) {
            if (context != null) {
                context.startActivity(new Intent(context, YoutubeCreatorQRsimpleActivity.class));
                return Unit.INSTANCE;
            }
            return null;
        }
    }
}
