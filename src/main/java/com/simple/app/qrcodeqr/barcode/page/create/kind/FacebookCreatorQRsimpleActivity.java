/*
 * Sets up the shared social-media creator screen for Facebook. The superclass gets its label,
 * icon, hints, title and the "facebook.com" prefix from the overrides here. prepareGenerate wraps
 * the input text in a FacebookModel and stores it with setQrData, and openUrl hands the activity
 * to SocialLauncher.openFacebook.
 */
package com.simple.app.qrcodeqr.barcode.page.create.kind;

import android.content.Context;
import android.content.Intent;

import com.simple.app.qrcodeqr.barcode.R;

import app.qr.model.FacebookModel;
import app.ui2.SocialLauncher;

import creator.SocialMediaCreatorActivity;

import util.ThemeUtils;

import kotlin.Unit;

public final class FacebookCreatorQRsimpleActivity extends SocialMediaCreatorActivity {
    /**
     * Single shared launcher; the private constructor allows no other instances.
     */
    public static final FacebookLauncher LAUNCHER = new FacebookLauncher();

    public static final class FacebookLauncher {
        private FacebookLauncher() {

        }

        /**
         * Returns null for a null context. Otherwise it starts the activity and returns Unit.INSTANCE.
         */
        public final Unit start(Context context) {
            // A null context returns null and starts nothing.
            if (context == null) {
                return null;
            }
            context.startActivity(new Intent(context, FacebookCreatorQRsimpleActivity.class));
            return Unit.INSTANCE;
        }
    }

    @Override
    public int getRadioLabelRes() {
        return R.string.facebook_id;
    }

    @Override
    public int getIconRes() {
        return R.drawable.png_facebook;
    }

    @Override
    public int getHintRes() {
        return R.string.enter_facebook_id;
    }

    @Override
    public int getUrlHintRes() {
        return R.string.facebook_page_url;
    }

    @Override
    public int getTitleRes() {
        return R.string.facebook;
    }

    @Override
    public void prepareGenerate() {
        // Only the text of the one input field is used, with no label fallback.
        setQrData(new FacebookModel(ThemeUtils.textOf(getInputEditText())));
    }

    @Override
    public void openUrl() {
        SocialLauncher.openFacebook(asBaseActivity());
    }

    @Override
    public String getPrefix() {
        return "facebook.com";
    }
}
