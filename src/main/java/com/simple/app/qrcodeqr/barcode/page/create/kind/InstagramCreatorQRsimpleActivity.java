/*
 * Sets up the shared social-media creator screen for Instagram. The hint and the URL hint both use
 * the same string resource. prepareGenerate wraps the input text in an InstagramModel and stores
 * it with setQrData. openUrl hands the activity to SocialLauncher.openInstagram, and getPrefix
 * returns "instagram.com".
 */
package com.simple.app.qrcodeqr.barcode.page.create.kind;

import android.content.Context;
import android.content.Intent;

import com.simple.app.qrcodeqr.barcode.R;

import app.qr.model.InstagramModel;
import app.ui2.SocialLauncher;

import creator.SocialMediaCreatorActivity;

import util.ThemeUtils;

import kotlin.Unit;

public final class InstagramCreatorQRsimpleActivity extends SocialMediaCreatorActivity {
    /**
     * Single shared launcher; the private constructor allows no other instances.
     */
    public static final InstagramLauncher LAUNCHER = new InstagramLauncher();

    public static final class InstagramLauncher {
        private InstagramLauncher() {

        }

        /**
         * Returns null for a null context. Otherwise it starts the activity and returns Unit.INSTANCE.
         */
        public final Unit start(Context context) {
            // A null context returns null and starts nothing.
            if (context == null) {
                return null;
            }
            context.startActivity(new Intent(context, InstagramCreatorQRsimpleActivity.class));
            return Unit.INSTANCE;
        }
    }

    @Override
    public int getRadioLabelRes() {
        return R.string.username;
    }

    @Override
    public int getIconRes() {
        return R.drawable.png_ins;
    }

    @Override
    public int getHintRes() {
        return R.string.et_input_hint;
    }

    @Override
    public int getUrlHintRes() {
        return R.string.et_input_hint;
    }

    @Override
    public int getTitleRes() {
        return R.string.instagram;
    }

    @Override
    public void prepareGenerate() {
        // Only the text of the one input field is used, with no label fallback.
        setQrData(new InstagramModel(ThemeUtils.textOf(getInputEditText())));
    }

    @Override
    public void openUrl() {
        SocialLauncher.openInstagram(asBaseActivity());
    }

    @Override
    public String getPrefix() {
        return "instagram.com";
    }
}
