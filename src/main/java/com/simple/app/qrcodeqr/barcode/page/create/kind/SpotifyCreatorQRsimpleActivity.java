/*
 * Builds a Spotify code from an artist name and a song name. initData binds and watches the two
 * inputs and focuses the artist input, and prepareGenerate stores a SpotifyData made from both
 * texts and then generates from the two joined by a space.
 */
package com.simple.app.qrcodeqr.barcode.page.create.kind;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.simple.app.qrcodeqr.barcode.R;
import com.simple.app.qrcodeqr.barcode.view.widget.CreatorEditText;

import app.qr.model.SpotifyData;

import creator.BaseCreatorActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import creator.BaseCreator;

import util.ThemeUtils;

import kotlin.Unit;

public final class SpotifyCreatorQRsimpleActivity extends BaseCreatorActivity {

    public static final Companion INSTANCE = new Companion(null);
    private EditText artistEt;
    private EditText songEt;
    private CreatorEditText artistInput;
    private CreatorEditText songInput;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_creator_spotify;
    }

    @Override
    public void initData() {
        this.artistInput = findViewById(R.id.etArtistName);
        this.artistEt = this.artistInput != null ? this.artistInput.getInputEt() : null;
        this.songInput = findViewById(R.id.etSongName);
        this.songEt = this.songInput != null ? this.songInput.getInputEt() : null;
        watchTextFields(this.artistEt, this.songEt);
        setDefaultFocusView(this.artistEt);
    }

    @Override
    public void prepareGenerate() {
        // There is no blank check here: generate runs whenever getQrData is non-null, e.g. artist
        // "A" and an empty song give "A ", and two empty fields give a single space.
        setQrData(new SpotifyData(ThemeUtils.textOf(this.artistEt), ThemeUtils.textOf(this.songEt)));
        BaseCreator it = getQrData();
        if (it != null) {
            it.generate(ThemeUtils.textOf(this.artistEt) + " " + ThemeUtils.textOf(this.songEt));
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns null without launching when context is null.
         */
        public final Unit start(Context context) {
            if (context != null) {
                context.startActivity(new Intent(context, SpotifyCreatorQRsimpleActivity.class));
                return Unit.INSTANCE;
            }
            return null;
        }
    }
}
