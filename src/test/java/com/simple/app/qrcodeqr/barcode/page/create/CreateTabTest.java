/*
 * Hosts CreateFragment in a bare activity and checks its list: the kind tiles, the creator each
 * tile starts, and the clipboard banner. setUp rebuilds history first and then starts the host.
 * The host's onCreate attaches the fragment synchronously, so the list exists when setup()
 * returns. bind creates and binds a holder for one position directly, so any row can be read and
 * clicked without layout.
 */
package com.simple.app.qrcodeqr.barcode.page.create;

import static com.simple.app.qrcodeqr.barcode.page.create.CreateTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.simple.app.qrcodeqr.barcode.R;
import com.simple.app.qrcodeqr.barcode.page.create.kind.*;
import com.simple.app.qrcodeqr.barcode.page.result.CreateResultQRsimpleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.create.CreateFragment;
import app.create.IconGridItem;
import app.create.TypedItem;

/** The create tab lists the kinds, opens each kind's creator and offers the clipboard text as a code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreateTabTest {

    /** Hosts the tab as the main screen does. */
    public static class Host extends AppCompatActivity {
        /**
         * Built with the host so tests call getItems and onShown on the same fragment the screen
         * shows.
         */
        final CreateFragment tab = new CreateFragment();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the fragment's views inflate with the
            // creator theme.
            setTheme(R.style.Theme_QRCreate);
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // The container needs an id for the fragment transaction to add into.
            root.setId(android.view.View.generateViewId());
            setContentView(root);
            // commitNow attaches the fragment before onCreate returns, so its RecyclerView is
            // findable right after setup().
            getSupportFragmentManager().beginTransaction().add(root.getId(), tab).commitNow();
        }
    }

    private Host host;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // Return value unused; called only to reset the database and helper before the tab is
        // built.
        freshHistory();
        host = Robolectric.buildActivity(Host.class).setup().get();
        list = host.findViewById(R.id.recyclerView);
    }

    /**
     * Binds one position into a fresh holder, so its views can be read and clicked without a
     * layout pass.
     */
    private RecyclerView.ViewHolder bind(int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void listsTheKindsAndOpensEachCreator() {
        // Expected tiles in list order, each pairing a title string with the creator class it
        // should start.
        Object[][] kinds = {
                {R.string.website, WebsiteCreatorQRsimpleActivity.class}, {R.string.wifi, WifiCreatorQRsimpleActivity.class},
                {R.string.text, TextCreatorQRsimpleActivity.class}, {R.string.contact, ContactsCreatorQRsimpleActivity.class},
                {R.string.result_tel, TelCreatorQRsimpleActivity.class}, {R.string.result_email_address, EmailCreatorQRsimpleActivity.class},
                {R.string.sms, SmsCreatorQRsimpleActivity.class}, {R.string.calendar, CalendarCreatorQRsimpleActivity.class},
                {R.string.mycard, MecardCreatorQRsimpleActivity.class}, {R.string.facebook, FacebookCreatorQRsimpleActivity.class},
                {R.string.instagram, InstagramCreatorQRsimpleActivity.class}, {R.string.whatsapp, WhatsappCreatorQRsimpleActivity.class},
                {R.string.youtube, YoutubeCreatorQRsimpleActivity.class}, {R.string.twitter, TwitterCreatorQRsimpleActivity.class},
                {R.string.spotify, SpotifyCreatorQRsimpleActivity.class}, {R.string.paypal, PaypalCreatorQRsimpleActivity.class},
                {R.string.viber, ViberCreatorQRsimpleActivity.class},
        };
        List<TypedItem> items = host.tab.getItems();
        // Indices into items are used as adapter positions, so both lists must be the same length.
        assertEquals(list.getAdapter().getItemCount(), items.size());
        int position = 0;
        for (Object[] kind : kinds) {
            while (!(items.get(position) instanceof IconGridItem)) position++;
            RecyclerView.ViewHolder holder = bind(position);
            assertEquals(string((Integer) kind[0]), ((TextView) holder.itemView.findViewById(R.id.tvTitle)).getText().toString());
            holder.itemView.performClick();
            // getNextStartedActivity consumes the intent, so each tap is checked on its own.
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals(((Class<?>) kind[1]).getName(), started.getComponent().getClassName());
            position++;
        }
    }

    @Test
    public void offersTheClipboardTextAsACode() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is set before onShown, so the tab finds text to offer; idle lets the banner
        // update.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "copied words"));
        host.tab.onShown();
        idle();

        // Position 1 is where the banner appears once clipboard text is found.
        RecyclerView.ViewHolder banner = bind(1);
        assertEquals("copied words", ((TextView) banner.itemView.findViewById(R.id.tvDesc)).getText().toString());
        banner.itemView.performClick();
        Intent started = shadowOf(host).peekNextStartedActivity();
        assertEquals(CreateResultQRsimpleActivity.class.getName(), started.getComponent().getClassName());
        // The result screen is told the code came from the clipboard.
        assertEquals("Clipboard", started.getStringExtra("in_create_from"));
        assertEquals("copied words", startedResult(host).getText());
    }
}
