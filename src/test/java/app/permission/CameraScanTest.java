/*
 * Drives the camera scan fragment inside a bare FragmentActivity and checks what happens when the
 * preview decodes the codes drawn in the image whose path sits in the "camera.image" system
 * property. Each test sets that property, shows the tab, fires the preview surface callbacks by
 * hand and then advances looper time so frames get decoded. In single mode the first decoded code
 * must start the result screen, and history is read back once that screen is set up. In batch mode
 * nothing is started, and the tab counts distinct codes across frames. The property is cleared
 * after every test.
 */
package app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.simple.app.qrcodeqr.barcode.R;
import com.simple.app.qrcodeqr.barcode.page.result.ScanResulQRsimpleActivity;
import com.simple.app.qrcodeqr.barcode.page.result.batch.BatchListQRsimpleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import model.ResultDetail;
import scan.history.ScanHistory;
import scan.history.ScanHistoryHelper;
import scanresult.ScanTestSupport;

/** The camera tab reads codes from the camera stand-in's frames: one code opens its result, batch mode collects codes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CameraScanTest {
    /**
     * Store returned by ScanTestSupport.init; the tests read saved scans back through it.
     */
    private ScanHistoryHelper history;

    @Before
    public void setUp() throws Exception {
        history = ScanTestSupport.init();
    }

    @After
    public void tearDown() {
        // System properties live for the whole JVM, so a leftover path would feed the next test's
        // camera.
        System.clearProperty("camera.image");
    }

    /** Shows the camera tab and lets the preview surface come up, as the device does. */
    private static FragmentActivity showCameraTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its preview view can be looked up on the
        // next lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CameraScanFragment()).commitNow();
        ScanTestSupport.idle();
        SurfaceView preview = host.findViewById(R.id.preview_view);
        // The callbacks are copied first, so a callback that adds or removes holder callbacks
        // inside surfaceCreated does not break the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            // The fake holder does not report a surface on its own; this call is what tells the
            // fragment its preview surface exists.
            callback.surfaceCreated(preview.getHolder());
        }
        return host;
    }

    @Test
    public void frameWithCodeOpensResultAndRecordsHistory() throws Exception {
        System.setProperty("camera.image", ScanTestSupport.picture("https://example.com/a").getPath());
        FragmentActivity host = showCameraTab();
        // One second of looper time is enough for a frame to be decoded and the result screen to
        // be started.
        ScanTestSupport.idleFor(1000);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ScanResulQRsimpleActivity.class.getName(), started.getComponent().getClassName());
        // The result travels as JSON in the "ik_scan_result_json" extra; parsing it back must give
        // the decoded text unchanged.
        assertEquals("https://example.com/a", ResultDetail.Companion.parse(started.getStringExtra("ik_scan_result_json")).getText());

        // History is checked only after the result screen has been through setup, and it must hold
        // exactly one row for the scan.
        Robolectric.buildActivity(ScanResulQRsimpleActivity.class, started).setup();
        ScanTestSupport.idle();
        ArrayList<ScanHistory> all = history.getAllHistory();
        assertEquals(1, all.size());
        assertEquals("https://example.com/a", all.get(0).getText());
    }

    @Test
    public void batchModeCollectsCodesAndOpensBatchList() throws Exception {
        System.setProperty("camera.image", ScanTestSupport.picture("first code", "second code").getPath());
        FragmentActivity host = showCameraTab();
        // Batch mode is switched on before any frame has been decoded, so no result screen may
        // open.
        host.findViewById(R.id.view_batch).performClick();
        // Several frames: the same codes are collected once.
        ScanTestSupport.idleFor(2000);

        assertEquals(View.VISIBLE, host.findViewById(R.id.view_batch_result).getVisibility());
        assertEquals("2", ((TextView) host.findViewById(R.id.tv_batch_num)).getText().toString());
        assertEquals(2, history.getAllHistory().size());
        // In batch mode decoded codes only update the count on the tab and start no screen.
        assertTrue(shadowOf(host).getNextStartedActivity() == null);

        // The batch result bar is what opens the collected list.
        host.findViewById(R.id.view_batch_result).performClick();
        assertEquals(BatchListQRsimpleActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void batchModeCollectsANewCodeBesideACollectedOne() throws Exception {
        System.setProperty("camera.image", ScanTestSupport.picture("first code", "https://example.com/b").getPath());
        FragmentActivity host = showCameraTab();
        host.findViewById(R.id.view_batch).performClick();
        ScanTestSupport.idleFor(1000);
        // Frames decoded after this read the new image: "first code" is already collected and
        // counts once, so only the tel: code is added.
        System.setProperty("camera.image", ScanTestSupport.picture("first code", "tel:+15551234").getPath());
        ScanTestSupport.idleFor(1000);
        // Two codes from the first image plus one new code from the second gives 3.
        assertEquals("3", ((TextView) host.findViewById(R.id.tv_batch_num)).getText().toString());
    }
}
