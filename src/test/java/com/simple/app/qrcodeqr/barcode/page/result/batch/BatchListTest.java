/*
 * Checks the batch result screen against a three-code list: the title count, the two row views,
 * select-and-delete by tap and by long press, the order of back presses, sharing every code as one
 * text, and which screen a tapped row opens. setUp hands the list to the activity's launcher
 * before the activity is built, and the tests later assert on that same list object, so deletions
 * in the activity show up in it. Each test starts from a freshly built activity in its default
 * view, with nothing selected.
 */
package com.simple.app.qrcodeqr.barcode.page.result.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.simple.app.qrcodeqr.barcode.R;
import com.simple.app.qrcodeqr.barcode.page.result.CreateResultQRsimpleActivity;
import com.simple.app.qrcodeqr.barcode.page.result.ScanResulQRsimpleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import model.ResultDetail;
import scanresult.ScanTestSupport;

/** The batch list shows every code, switches views, selects, deletes, shares all and opens one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BatchListTest {
    private ArrayList<ResultDetail> list;
    private BatchListQRsimpleActivity activity;

    @Before
    public void setUp() throws Exception {
        // Runs before the list is handed over and the activity is built, so the activity is
        // created in the state ScanTestSupport sets up.
        ScanTestSupport.init();
        // Three codes of two formats. Row 1 is a URL and row 2 is a CODE_128 value, which is what
        // opensOneCode relies on.
        list = new ArrayList<>();
        list.add(new ResultDetail(1L, BarcodeFormat.QR_CODE, "first code", false));
        list.add(new ResultDetail(2L, BarcodeFormat.QR_CODE, "https://example.com/b", false));
        list.add(new ResultDetail(3L, BarcodeFormat.CODE_128, "ABC-123", false));
        // Must come before buildActivity; the activity is expected to read this list while it is
        // created, and the title count of "3" depends on it.
        BatchListQRsimpleActivity.launcher.setBatchList(list);
        activity = Robolectric.buildActivity(BatchListQRsimpleActivity.class).setup().get();
        ScanTestSupport.idle();
    }

    /**
     * Fetched again after every click, because the tests count and click child views that change
     * when the view mode or the data changes.
     */
    private RecyclerView rows() {
        return ScanTestSupport.layout(activity.findViewById(R.id.recyclerView));
    }

    @Test
    public void showsAllCodesInBothViews() {
        // The title shows the list size as text, so 3 codes give "3".
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_title_num)).getText().toString());
        // Switches to the info view, whose rows carry a tvTitle with the code text; row 0 then
        // shows "first code".
        activity.findViewById(R.id.iv_view_info).performClick();
        assertEquals("first code", ((TextView) rows().getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        // The two view buttons swap: while one view is shown, only the button for the other view
        // is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_view_qr).getVisibility());
        activity.findViewById(R.id.iv_view_qr).performClick();
        assertEquals(3, rows().getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_view_info).getVisibility());
    }

    @Test
    public void selectsAndDeletes() {
        // The first delete tap does not delete anything; it enters selection mode, which shows the
        // select-all box.
        activity.findViewById(R.id.iv_delete).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cb_select_all).getVisibility());
        // Ticks row 1 (the URL). The second delete tap then removes only that row, so the size
        // goes 3 to 2 and the title reads "2".
        rows().getChildAt(1).performClick();
        activity.findViewById(R.id.iv_delete).performClick();
        assertEquals(2, list.size());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_title_num)).getText().toString());
        assertEquals(2, rows().getChildCount());
    }

    @Test
    public void longPressTicksTheRow() {
        View row = rows().getChildAt(1);
        // Press at time 0, then idle 100 ms past the long-press timeout so the long-press callback
        // runs before the release at 1000 ms.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ScanTestSupport.idleFor(ViewConfiguration.getLongPressTimeout() + 100);
        row.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        ScanTestSupport.idle();
        // A single delete tap here already removes a row, so the long press must both enter
        // selection mode and tick row 1.
        activity.findViewById(R.id.iv_delete).performClick();
        assertEquals(2, list.size());
    }

    @Test
    public void onlyBackLeavesSelectionThenTheList() {
        activity.findViewById(R.id.iv_delete).performClick();
        // Volume-down must leave selection mode and the activity untouched; back (down plus up)
        // must close selection mode, and the screen must still stay open.
        for (int key : new int[]{KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_BACK}) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            assertEquals(key == KeyEvent.KEYCODE_BACK ? View.GONE : View.VISIBLE, activity.findViewById(R.id.cb_select_all).getVisibility());
            assertFalse(activity.isFinishing());
        }
        // Once selection mode is closed, a lone ACTION_DOWN of back is enough for the activity to
        // be finishing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharesAllCodes() {
        activity.findViewById(R.id.iv_share).performClick();
        // The share button starts a chooser, and the actual send intent is carried inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("first code\n\nhttps://example.com/b\n\nABC-123\n\n", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void opensOneCode() {
        activity.findViewById(R.id.iv_view_info).performClick();
        // In the info view, tapping row 1 (the URL) starts ScanResulQRsimpleActivity.
        rows().getChildAt(1).performClick();
        assertEquals(ScanResulQRsimpleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.iv_view_qr).performClick();
        // In the QR view, tapping row 2 (the CODE_128 value) starts CreateResultQRsimpleActivity.
        rows().getChildAt(2).performClick();
        assertEquals(CreateResultQRsimpleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
