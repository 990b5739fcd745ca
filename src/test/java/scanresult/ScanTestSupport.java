/*
 * Gives the scan-screen tests one way to reset app state, drive the Robolectric main looper, draw
 * codes into bitmaps and PNG files, and make a RecyclerView create its rows. init must run first
 * in each test: it binds the application, closes any open database and clears the
 * ScanHistoryHelper singleton before initialising a new one. The picture helpers build on code.
 * picture draws several QR codes onto one white canvas, and save writes the result to a temporary
 * PNG in the cache directory.
 */
package scanresult;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.simple.app.qrcodeqr.barcode.data.db.AppDatabase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import core.BaseApplication;
import scan.history.ScanHistoryHelper;

/** What the scan-screen tests share: what App sets up, pictures holding codes, looper and list helpers. */
public final class ScanTestSupport {

    private ScanTestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** What App does at start for the scan screens: the application holder and a scan history on a fresh database. */
    public static ScanHistoryHelper init() throws Exception {
        BaseApplication.Companion.setApplication(app());
        AppDatabase db = AppDatabase.getInstance();
        // An earlier test may have left the database open, so it is closed before the singleton is
        // cleared. The null check covers the case where no database exists yet.
        if (db != null) db.close();
        AppDatabase.setInstance(null);
        // ScanHistoryHelper holds its own static instance. Clearing it by reflection lets
        // Companion.init create a helper for the new database.
        Field instance = ScanHistoryHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ScanHistoryHelper.Companion.init(app());
        // Runs anything init posted to the main looper before the helper is handed back.
        idle();
        return ScanHistoryHelper.Companion.getInstance(app());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    public static Bitmap code(String text, BarcodeFormat format) throws Exception {
        // QR codes are drawn square at 300 × 300; every other format is drawn 400 wide and 150
        // high.
        int width = format == BarcodeFormat.QR_CODE ? 300 : 400;
        BitMatrix m = new MultiFormatWriter().encode(text, format, width, format == BarcodeFormat.QR_CODE ? 300 : 150);
        Bitmap bitmap = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                // Each matrix cell becomes one pixel, black for a set bit and white otherwise, so
                // the bitmap matches the matrix size exactly.
                bitmap.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    /** A PNG file holding the given QR codes side by side. */
    public static File picture(String... texts) throws Exception {
        // Each code takes a 340-pixel slot after a 40-pixel margin. For two texts the canvas is
        // 340 × 2 + 40 = 720 wide and 380 high. Code i is drawn at x = 40 + 340 × i, y = 40,
        // leaving 40 px between the 300-px codes and on every edge.
        Bitmap out = Bitmap.createBitmap(340 * texts.length + 40, 380, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < texts.length; i++) {
            canvas.drawBitmap(code(texts[i], BarcodeFormat.QR_CODE), 40 + 340 * i, 40, null);
        }
        return save(out);
    }

    public static File save(Bitmap bitmap) throws Exception {
        // createTempFile gives a unique name starting with code and ending with .png in the cache
        // directory, so repeated calls never overwrite each other.
        File file = File.createTempFile("code", ".png", app().getCacheDir());
        try (FileOutputStream os = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the pixels stay pure black and
            // white.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return file;
    }

    /** Lays a list out so its rows exist. */
    public static RecyclerView layout(RecyclerView list) {
        // Measures exactly 1080 wide and at most 4000 high, which gives the rows the tests read
        // room to be created.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.AT_MOST));
        // Math.max keeps the height at least 1, so an empty list still gets a non-zero layout.
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1));
        return list;
    }
}
