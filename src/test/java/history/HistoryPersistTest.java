/*
 * Checks that create and scan history written through CreateHistoryHelper and ScanHistoryHelper
 * can be read back by a new helper over the same Robolectric application. Because the reading
 * helper is always a new one, each assertion tests what was stored rather than what the writing
 * helper still holds. Each test adds an item, reads it back, flips it to a favourite through
 * toggleFavorite, and checks that it moved from the unsaved or plain list to the saved or
 * favourites list. The first two tests then delete it and expect an empty store. The later tests
 * pin down which fields a favourite or a repeated add keeps. After every test the database
 * singleton is closed and cleared.
 */
package history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.zxing.BarcodeFormat;
import com.simple.app.qrcodeqr.barcode.data.db.AppDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import app.history.CreateHistoryHelper;
import app.history.HistoryItem;
import creator.BarcodeType;
import parse.ResultFormat;
import scan.history.ScanHistory;
import scan.history.ScanHistoryHelper;

/** Created and scanned codes saved through their helpers outlive the helper, and can be favourited and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HistoryPersistTest {

    @After
    public void closeDatabase() {
        // Closes the shared AppDatabase and clears the singleton, so the next test does not reuse
        // this test's open instance and its rows.
        AppDatabase.getInstance().close();
        AppDatabase.setInstance(null);
    }

    @Test
    public void createHistoryPersists() {
        Application app = RuntimeEnvironment.getApplication();
        // The same arguments and mask as the create result screen.
        new CreateHistoryHelper(app).addOrUpdate(new HistoryItem(0L, 0L, null, null, BarcodeType.Tel, "tel:123", "123", null, 0, 0L, null, null, null, null, null, null, null, null, null, null, null, 2097039, null));

        // A new helper is built before each group of reads, so the lists come from storage and not
        // from state held by the helper that wrote them.
        CreateHistoryHelper helper = new CreateHistoryHelper(app);
        assertEquals(1, helper.getUnsavedHistory().size());
        HistoryItem item = helper.getUnsavedHistory().get(0);
        assertEquals("tel:123", item.getContent());
        assertEquals(BarcodeType.Tel, item.getFormat());
        // The flag is set on the item that was read back before toggleFavorite runs. The test then
        // expects that item in the saved list and no longer in the unsaved one, so toggleFavorite
        // stores the state it is handed.
        item.setFavorite(1);
        helper.toggleFavorite(item);

        helper = new CreateHistoryHelper(app);
        assertEquals(1, helper.getSavedHistory().size());
        assertTrue(helper.getUnsavedHistory().isEmpty());
        // deleteHistory takes a list. A singleton list holding the one saved item must leave
        // getAllHistory empty, which covers both the saved and the unsaved lists.
        helper.deleteHistory(Collections.singletonList(helper.getSavedHistory().get(0)));

        assertTrue(new CreateHistoryHelper(app).getAllHistory().isEmpty());
    }

    @Test
    public void scanHistoryPersists() {
        Application app = RuntimeEnvironment.getApplication();
        // The same arguments and mask as the scan result screen.
        new ScanHistoryHelper(app).addOrUpdate(new ScanHistory(0L, 0L, null, null, BarcodeFormat.QR_CODE, ResultFormat.URI, "https://example.com", "https://example.com", null, 0, 0L, null, null, null, null, null, null, null, null, null, null, null, 4193807, null));

        ScanHistoryHelper helper = new ScanHistoryHelper(app);
        assertEquals(1, helper.getHistory().size());
        ScanHistory item = helper.getHistory().get(0);
        assertEquals(ResultFormat.URI, item.getFormat());
        item.setFavorite(1);
        item.setFavoriteTimestamp(System.currentTimeMillis());
        helper.toggleFavorite(item);

        helper = new ScanHistoryHelper(app);
        assertEquals(1, helper.getFavorites().size());
        assertTrue(helper.getHistory().isEmpty());
        helper.delete(Collections.singletonList(helper.getFavorites().get(0)));

        assertTrue(new ScanHistoryHelper(app).getAllHistory().isEmpty());
    }

    /** The create result screen's history item: its time is now. */
    private static HistoryItem created(BarcodeType type, String content) {
        return new HistoryItem(0L, 0L, null, null, type, content, content, null, 0, 0L, null, null, null, null, null, null, null, null, null, null, null, 2097039, null);
    }

    @Test
    public void recreatingAFavouriteKeepsItAFavourite() {
        Application app = RuntimeEnvironment.getApplication();
        CreateHistoryHelper helper = new CreateHistoryHelper(app);
        helper.addOrUpdate(created(BarcodeType.Text, "Delta note"));
        HistoryItem item = helper.getUnsavedHistory().get(0);
        item.setFavorite(1);
        helper.toggleFavorite(item);
        // Adding the same type and content again after starring must neither create a second row
        // nor drop the favourite. Exactly one saved item is expected.
        helper.addOrUpdate(created(BarcodeType.Text, "Delta note"));

        assertEquals(1, new CreateHistoryHelper(app).getSavedHistory().size());
    }

    @Test
    public void favouritingKeepsTheCreationTime() {
        Application app = RuntimeEnvironment.getApplication();
        CreateHistoryHelper helper = new CreateHistoryHelper(app);
        // Made a minute before the star is tapped (mask: the time as given).
        helper.addOrUpdate(new HistoryItem(0L, System.currentTimeMillis() - 60000, null, null, BarcodeType.WiFi, "WIFI:S:Home;;", "Home", null, 0, 0L, null, null, null, null, null, null, null, null, null, null, null, 2097037, null));
        HistoryItem made = helper.getUnsavedHistory().get(0);
        // The star is a new item with id 0 and time 0 that matches the stored row only by type and
        // content. Its timestamp and time must not replace those of the row made a minute earlier.
        HistoryItem star = created(BarcodeType.WiFi, "WIFI:S:Home;;");
        star.setFavorite(1);
        helper.toggleFavorite(star);

        HistoryItem kept = new CreateHistoryHelper(app).getSavedHistory().get(0);
        assertEquals(made.getTimestamp(), kept.getTimestamp());
        assertEquals(made.getTime(), kept.getTime());
    }

    @Test
    public void favouritingAScanKeepsItsDate() {
        Application app = RuntimeEnvironment.getApplication();
        ScanHistoryHelper helper = new ScanHistoryHelper(app);
        // Scanned three days ago (mask: id, date and time default).
        helper.addOrUpdate(new ScanHistory(0L, System.currentTimeMillis() - 3 * 24 * 3600 * 1000L, null, null, BarcodeFormat.QR_CODE, ResultFormat.TEXT, "older", "older", null, 0, 0L, null, null, null, null, null, null, null, null, null, null, null, 13, null));
        // Three days is 3 * 24 * 3600 * 1000L = 259,200,000 ms. The stored date string is read
        // before starring so it can be compared with the favourite's date after a new helper
        // reloads it.
        String date = helper.getHistory().get(0).getDate();
        // The star of the result screen (its mask: the time is now).
        helper.toggleFavorite(new ScanHistory(0L, 0L, null, null, BarcodeFormat.QR_CODE, ResultFormat.TEXT, "older", "older", null, 1, System.currentTimeMillis(), null, null, null, null, null, null, null, null, null, null, null, 4192271, null));

        assertEquals(date, new ScanHistoryHelper(app).getFavorites().get(0).getDate());
    }

    @Test
    public void rescanningAFavouriteKeepsItAndMovesItToToday() {
        Application app = RuntimeEnvironment.getApplication();
        ScanHistoryHelper helper = new ScanHistoryHelper(app);
        // A favourite scanned three days ago (mask: id, date and time default).
        helper.addOrUpdate(new ScanHistory(0L, System.currentTimeMillis() - 3 * 24 * 3600 * 1000L, null, null, BarcodeFormat.QR_CODE, ResultFormat.TEXT, "older", null, null, 1, 1L, null, null, null, null, null, null, null, null, null, null, null, 13, null));
        // The rescan carries favourite 0 and time 0, while the stored row above is a favourite.
        // After addOrUpdate the favourites list must still hold the row.
        ScanHistory again = new ScanHistory(0L, 0L, null, null, BarcodeFormat.QR_CODE, ResultFormat.TEXT, "older", "older", null, 0, 0L, null, null, null, null, null, null, null, null, null, null, null, 4193807, null);
        helper.addOrUpdate(again);

        ScanHistory kept = new ScanHistoryHelper(app).getFavorites().get(0);
        // The expected date is taken from the rescan object itself, so the stored favourite must
        // carry the rescan's date and not the one from three days earlier.
        assertEquals(again.getDate(), kept.getDate());
    }
}
