/*
 * Checks the create result screen end to end. A creator generates a code, and the intent it
 * started is replayed into the result activity. The test then examines the screen's image, text,
 * gallery save, share intent and favourite button. Each test starts from a rebuilt history, so
 * getUnsavedHistory and getSavedHistory hold only what that test produced. readBack decodes the
 * bitmap in iv_result with the app's Decoder, proving the image carries the same text the screen
 * prints.
 */
package com.simple.app.qrcodeqr.barcode.page.create;

import static com.simple.app.qrcodeqr.barcode.page.create.CreateTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.simple.app.qrcodeqr.barcode.R;
import com.simple.app.qrcodeqr.barcode.page.create.kind.TextCreatorQRsimpleActivity;
import com.simple.app.qrcodeqr.barcode.page.create.kind.WebsiteCreatorQRsimpleActivity;
import com.simple.app.qrcodeqr.barcode.page.result.CreateResultQRsimpleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import java.util.ArrayList;

import app.history.CreateHistoryHelper;
import app.history.HistoryItem;
import creator.BarcodeType;
import decode.DecodeOptions;
import decode.Decoder;
import model.ResultDetail;

/** The result screen draws the created code, saves it to the gallery, shares it and favourites it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreateResultTest {

    /**
     * Rebuilt per test; read to see what the result screen stored.
     */
    private CreateHistoryHelper history;

    @Before
    public void setUp() throws Exception {
        history = freshHistory();
    }

    /**
     * Drains the main looper after setup, so any work the screen posted has run before a test
     * inspects history or the content resolver.
     */
    private static CreateResultQRsimpleActivity open(Intent intent) {
        CreateResultQRsimpleActivity screen = Robolectric.buildActivity(CreateResultQRsimpleActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    /** The screen the website creator opens for what was typed. */
    private static CreateResultQRsimpleActivity openCreated() {
        WebsiteCreatorQRsimpleActivity creator = Robolectric.buildActivity(WebsiteCreatorQRsimpleActivity.class).setup().get();
        type(creator, R.id.etWebsiteText, "example.com");
        creator.findViewById(R.id.btnGenerate).performClick();
        // The intent the generate button started is the one handed to the result screen, so the
        // screen receives exactly the creator's output.
        return open(shadowOf(creator).getNextStartedActivity());
    }

    private static String readBack(CreateResultQRsimpleActivity screen) throws Exception {
        // Relies on iv_result holding a BitmapDrawable; any other drawable fails the cast.
        Bitmap drawn = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_result)).getDrawable()).getBitmap();
        // Decodes with default options, and exactly one code must be found in the image.
        ArrayList<ResultDetail> read = new Decoder(new DecodeOptions()).decode(app(), drawn);
        assertEquals(1, read.size());
        return read.get(0).getText();
    }

    @Test
    public void drawsTheCodeThatReadsBackAndKeepsItInHistory() throws Exception {
        CreateResultQRsimpleActivity screen = openCreated();
        assertEquals("https://example.com", readBack(screen));
        assertEquals("https://example.com", ((TextView) screen.findViewById(R.id.tv_result)).getText().toString());
        assertEquals("https://example.com", history.getUnsavedHistory().get(0).getContent());
    }

    @Test
    public void savesTheCodeToTheGallery() throws Exception {
        CreateResultQRsimpleActivity screen = openCreated();
        screen.findViewById(R.id.view_save).performClick();
        // latestToast reads the custom toast view, so the message is compared with the resource
        // text.
        assertEquals(string(R.string.saved_to_gallery), latestToast());
        // The first content-resolver insert targets external images, showing the save went through
        // MediaStore.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app().getContentResolver()).getInsertStatements().get(0).getUri());
    }

    @Test
    public void sharesTheCodeAsAnImage() throws Exception {
        CreateResultQRsimpleActivity screen = openCreated();
        screen.findViewById(R.id.view_share).performClick();
        // Sharing starts a chooser; the actual send intent rides inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        // The PNG is attached as a Uri stream, not inline data.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM) instanceof Uri);
    }

    @Test
    public void belowApi29ShareWritesTheImageOnlyOnceStorageIsAllowed() throws Exception {
        CreateResultQRsimpleActivity screen = openCreated();
        // Keeps the real SDK level so the finally block restores it even when an assertion inside
        // fails.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            screen.findViewById(R.id.view_share).performClick();
            // Before permission is granted, nothing has been inserted.
            assertTrue(shadowOf(app().getContentResolver()).getInsertStatements().isEmpty());
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Feeds the recorded request back as granted, as the system would after the user
            // allows it; idle then lets the delayed write run.
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
            idle();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Only after the grant does the insert into external images happen.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app().getContentResolver()).getInsertStatements().get(0).getUri());
    }

    @Test
    public void favouritesTheCode() throws Exception {
        CreateResultQRsimpleActivity screen = openCreated();
        // The heart icon saves the code to saved history; idle lets that write finish.
        screen.findViewById(R.id.iv_favorite).performClick();
        idle();
        HistoryItem saved = history.getSavedHistory().get(0);
        assertEquals("https://example.com", saved.getContent());
        assertEquals(BarcodeType.Website, saved.getFormat());
    }

    @Test
    public void latestMadeFavouriteListsFirst() throws Exception {
        // Three text codes are made and favourited in an order that is neither alphabetical nor
        // reversed. The clock moves one second between them so their times differ.
        for (String name : new String[]{"Delta", "Alpha", "Foxtrot"}) {
            TextCreatorQRsimpleActivity creator = Robolectric.buildActivity(TextCreatorQRsimpleActivity.class).setup().get();
            type(creator, R.id.etText, name);
            creator.findViewById(R.id.btnGenerate).performClick();
            open(shadowOf(creator).getNextStartedActivity()).findViewById(R.id.iv_favorite).performClick();
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        }
        // Saved history lists newest first: Foxtrot, made last, leads, and Delta, made first, is
        // third.
        assertEquals("Foxtrot", history.getSavedHistory().get(0).getContent());
        assertEquals("Delta", history.getSavedHistory().get(2).getContent());
    }

    @Test
    public void textSharedIntoTheAppMakesACode() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "shared note");
        // The manifest hands shared text to the result screen.
        assertEquals(CreateResultQRsimpleActivity.class.getName(),
                app().getPackageManager().resolveActivity(send.setPackage(app().getPackageName()), 0).activityInfo.name);
        // The same SEND intent, now addressed to the result screen, is what the activity starts
        // with.
        CreateResultQRsimpleActivity screen = open(send.setClass(app(), CreateResultQRsimpleActivity.class));
        // Shared plain text becomes a Text code whose image decodes back to the text, and it is
        // kept in unsaved history.
        assertEquals("shared note", readBack(screen));
        HistoryItem kept = history.getUnsavedHistory().get(0);
        assertEquals("shared note", kept.getContent());
        assertEquals(BarcodeType.Text, kept.getFormat());
    }
}
