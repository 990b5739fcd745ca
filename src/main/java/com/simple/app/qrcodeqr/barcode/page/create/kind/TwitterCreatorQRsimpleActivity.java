/*
 * Twitter entry of the social-media creator family. The shared base screen supplies the layout and
 * input. This subclass supplies only the resources it shows, the "twitter.com" prefix, the
 * launcher used by openUrl and the TwitterModel built in prepareGenerate.
 */
package com.simple.app.qrcodeqr.barcode.page.create.kind;

import android.content.Context;
import android.content.Intent;

import com.simple.app.qrcodeqr.barcode.R;

import app.qr.model.TwitterModel;

import app.ui2.SocialLauncher;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

import creator.SocialMediaCreatorActivity;

import util.ThemeUtils;

public final class TwitterCreatorQRsimpleActivity extends SocialMediaCreatorActivity {
    public static final TwitterCreatorQRsimpleActivity.Companion Companion = new TwitterCreatorQRsimpleActivity.Companion(null);

    /**
     * Kotlin callers reach the companion through this, since they see Companion as the class.
     */
    public static Unit start(Context context) {
        return Companion.start(context);
    }

    @Override
    public void prepareGenerate() {
        // The input is passed to TwitterModel untrimmed, exactly as ThemeUtils.textOf returns it.
        this.setQrData(new TwitterModel(ThemeUtils.textOf(this.getInputEditText())));
    }

    @Override
    public String getPrefix() {
        return "twitter.com";
    }

    @Override
    public int getRadioLabelRes() {
        return R.string.username;
    }

    @Override
    public int getIconRes() {
        return R.drawable.svg_twitter;
    }

    @Override
    public int getHintRes() {
        return R.string.at_userName;
    }

    @Override
    public int getUrlHintRes() {
        return R.string.result_uri;
    }

    @Override
    public int getTitleRes() {
        return R.string.twitter;
    }

    @Override
    public void openUrl() {
        // Hands the launch to SocialLauncher.openTwitter, with this screen as its base activity.
        SocialLauncher.openTwitter(this.asBaseActivity());
    }

    public static final class Companion {
        private Companion() {
        }

        public final Unit start(Context context) {
            // With a null context nothing launches, and null is returned in place of
            // Unit.INSTANCE.
            if (context != null) {
                context.startActivity(new Intent(context, TwitterCreatorQRsimpleActivity.class));
                return Unit.INSTANCE;
            } else {
                return null;
            }
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
