/*
 * Lists a batch of scan results held in a static list, lets the user open, share or delete them,
 * and writes each of them to scan history when initViews runs. Callers place the list and an
 * optional change callback into static fields through Launcher before the activity starts, so that
 * state is shared by instances and outlives each of them. loadItems turns each result into one
 * display row by building a result handler. Selection mode, view type and checked states live in
 * the adapter, and updateToolbar mirrors them in the toolbar icons after each action. When a
 * reload yields no rows, as after deleting everything, the screen finishes.
 */
package com.simple.app.qrcodeqr.barcode.page.result.batch;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.simple.app.qrcodeqr.barcode.R;
import com.simple.app.qrcodeqr.barcode.page.result.CreateResultQRsimpleActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import app.scan.BaseResultHandler;
import app.scan.ResultHandlerConfig;
import app.scan.ResultHandlerFactory;

import app.batch.BatchAdapter;
import app.batch.BatchItem;
import app.batch.BatchListener;
import app.batch.SpacingItemDecoration;

import app.common2.BarcodeResultMapper;
import app.common2.DateUtil;

import creator.BarcodeType;
import creator.BaseCreator;

import app.qrcode.render.BitmapRenderer;

import app.RemoteConfig;

import app.log.Logger;

import app.base.AdBaseActivity;

import model.ResultDetail;

import app.ui2.ShareHelper;

import scan.history.ScanHistory;
import scan.history.ScanHistoryHelper;

import scanresult.BaseScanResultActivity;

public final class BatchListQRsimpleActivity extends AdBaseActivity implements BatchListener, CompoundButton.OnCheckedChangeListener {
    /**
     * The only instance, since the Launcher constructor is private.
     */
    public static final Launcher launcher = new Launcher();
    /**
     * Static, so it stays set after the activity ends; handleBack hands it the current list each
     * time it runs.
     */
    private static BatchCallback resultListener;
    /**
     * Shared source for rows, deletions, sharing and history saves. loadItems builds one row per
     * element in order, so row positions and checked-state indexes line up with this list's
     * indexes.
     */
    private static ArrayList<ResultDetail> batchResultList = new ArrayList<>();
    /**
     * The same list object is handed to the adapter, and loadItems clears and refills it in place
     * rather than replacing it.
     */
    private final ArrayList<BatchItem> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private BatchAdapter adapter;
    private ImageView backView;
    private TextView titleView;
    private ImageView viewInfoView;
    private ImageView viewQrView;
    private CheckBox selectAllBox;
    private ImageView deleteView;
    private ImageView shareView;
    /**
     * Shows the batch size; it is set in initData and again after a delete.
     */
    private TextView titleNumView;

    /**
     * Stores the caller's list by reference, so deletions here remove entries from that same list
     * object.
     */
    public static final void setBatchResultList(ArrayList<ResultDetail> list) {
        batchResultList = list;
    }

    public static final void setResultListener(BatchCallback listener) {
        resultListener = listener;
    }

    /**
     * Click bridges for the toolbar icons; the view argument is never used by any of them.
     */
    private static final void onBackClick(BatchListQRsimpleActivity qrsimpleActivity, View view) {
        qrsimpleActivity.handleBack();
    }

    private static final void onViewInfoClick(BatchListQRsimpleActivity qrsimpleActivity, View view) {
        qrsimpleActivity.showInfoMode();
    }

    private static final void onViewQrClick(BatchListQRsimpleActivity qrsimpleActivity, View view) {
        qrsimpleActivity.showQrMode();
    }

    private static final void onDeleteClick(BatchListQRsimpleActivity qrsimpleActivity, View view) {
        qrsimpleActivity.handleDelete();
    }

    private static final void onShareClick(BatchListQRsimpleActivity qrsimpleActivity, View view) {
        qrsimpleActivity.shareResults();
    }

    /**
     * Both the back icon and the back key end up here. In selection mode it only leaves selection;
     * otherwise onBackPressed, finding no selection, calls super and leaves. In both cases the
     * listener then receives the current list and the toolbar is refreshed.
     */
    private final void handleBack() {
        BatchAdapter batchAdapter = this.adapter;
        if (batchAdapter != null && batchAdapter.isSelectionMode()) {
            BatchAdapter batchAdapter2 = this.adapter;
            if (batchAdapter2 != null) {
                batchAdapter2.setSelectionMode(false);
            }
        } else {
            onBackPressed();
        }
        BatchCallback callback = BatchListQRsimpleActivity.resultListener;
        if (callback != null) {
            callback.onBatchListChanged(batchResultList);
        }
        updateToolbar();
    }

    // Enters selection mode first; in selection mode removes the checked results.
    private final void handleDelete() {
        BatchAdapter batchAdapter = this.adapter;
        if (batchAdapter == null || !batchAdapter.isSelectionMode()) {
            BatchAdapter batchAdapter2 = this.adapter;
            if (batchAdapter2 != null) {
                batchAdapter2.setSelectionMode(true);
            }
        } else {
            BatchAdapter batchAdapter3 = this.adapter;
            // If nothing is checked, a second tap on delete just leaves selection mode without
            // removing anything.
            boolean z = batchAdapter3 != null && batchAdapter3.isNoneChecked();
            BatchAdapter batchAdapter4 = this.adapter;
            if (z) {
                if (batchAdapter4 != null) {
                    batchAdapter4.setSelectionMode(false);
                }
            } else {
                ArrayList<ResultDetail> arrayList = new ArrayList<>();
                if (batchAdapter4 != null) {
                    // Collects the checked results by index first and removes them only
                    // afterwards, so the indexes stay valid while they are read.
                    ArrayList<Boolean> checkedStates = batchAdapter4.getCheckedStates();
                    if (checkedStates != null) {
                        int size = checkedStates.size();
                        for (int i = 0; i < size; i++) {
                            Boolean bool = checkedStates.get(i);
                            if (bool.booleanValue()) {
                                // Index i of the checked states is used as index i of the batch
                                // list; this holds because loadItems keeps the list order.
                                arrayList.add(batchResultList.get(i));
                            }
                        }
                        Iterator<ResultDetail> it = arrayList.iterator();
                        while (it.hasNext()) {
                            ResultDetail next = it.next();
                            Iterator<ResultDetail> iterator = batchResultList.iterator();
                            while (iterator.hasNext()) {
                                ResultDetail resultDetail = iterator.next();
                                // Removes every entry whose format and text match a checked one,
                                // so unchecked duplicates go too. Example: two identical texts of
                                // one format, with only the first checked, both disappear.
                                // Objects.equals lets null texts match each other.
                                if (resultDetail.getFormat() == next.getFormat() && Objects.equals(resultDetail.getText(), next.getText())) {
                                    iterator.remove();
                                }
                            }
                        }
                        TextView textView = this.titleNumView;
                        if (textView != null) {
                            textView.setText(String.valueOf(batchResultList.size()));
                        }
                    }
                }
                BatchAdapter batchAdapter5 = this.adapter;
                if (batchAdapter5 != null) {
                    batchAdapter5.setSelectionMode(false);
                }
                // Rebuilds the rows from the reduced list; if none remain, loadItems finishes the
                // activity.
                loadItems();
                BatchAdapter batchAdapter6 = this.adapter;
                if (batchAdapter6 != null) {
                    batchAdapter6.notifyDataSetChanged();
                }
            }
        }
        updateToolbar();
    }

    /**
     * Joins every result text, each followed by a blank line, and passes the whole string to the
     * share helper. Example: texts A and B give A, blank line, B, blank line. A null text is
     * appended as the word null.
     */
    private final void shareResults() {
        StringBuilder shareSB = new StringBuilder();
        for (ResultDetail resultDetail : batchResultList) {
            shareSB.append(resultDetail.getText());
            shareSB.append("\n\n");
        }
        ShareHelper shareHelper = ShareHelper.INSTANCE;
        String sb2 = shareSB.toString();
        shareHelper.shareText(this, sb2);
        updateToolbar();
    }

    /**
     * showInfoMode sets view type 1 and showQrMode sets 0; onItemClick and updateToolbar branch on
     * these same values.
     */
    private final void showInfoMode() {
        BatchAdapter batchAdapter = this.adapter;
        if (batchAdapter != null) {
            batchAdapter.setViewType(1);
        }
        updateToolbar();
    }

    private final void showQrMode() {
        BatchAdapter batchAdapter = this.adapter;
        if (batchAdapter != null) {
            batchAdapter.setViewType(0);
        }
        updateToolbar();
    }

    /**
     * Builds one unchecked row per batch result. Each row holds the parsed value as text, the
     * title string for the parsed format, the QR or barcode icon chosen by
     * BitmapRenderer.is2DFormat, and the scan time formatted as HH:mm.
     */
    private final void loadItems() {
        this.items.clear();
        Iterator<ResultDetail> it = batchResultList.iterator();
        while (it.hasNext()) {
            ResultDetail resultDetail = it.next();
            ResultHandlerFactory.Companion companion = ResultHandlerFactory.Companion;
            ResultHandlerConfig resultHandlerConfig = new ResultHandlerConfig();
            // The remote country code is passed through setCountryCode as it stands.
            resultHandlerConfig.setCountryCode(RemoteConfig.INSTANCE.getCountryCode());
            resultHandlerConfig.setShowDetails(true);
            BaseResultHandler createHandler = companion.createHandler(this, resultDetail, resultHandlerConfig);
            // String.valueOf turns a null parsed value into the text null instead of throwing.
            String source = String.valueOf(createHandler.getParseResult().getValue());
            String string = getString(BarcodeResultMapper.instance.getTitleForFormat(createHandler.getParseResult().getFormat()));
            int i = BitmapRenderer.is2DFormat(resultDetail.getFormat()) ? R.drawable.svg_view_qrcode : R.drawable.svg_view_barcode;
            String formatTimeDefault = DateUtil.instance.formatTime(resultDetail.getTime(), "HH:mm");
            BatchItem batchItem = new BatchItem(source, string, i, formatTimeDefault, false);
            this.items.add(batchItem);
        }
        // This check runs in initData, in onResume and after a delete, so an empty batch closes
        // the screen at any of these points.
        if (this.items.isEmpty()) {
            finish();
        }
    }

    /**
     * In selection mode, only the select-all box is shown among these controls. Otherwise share is
     * shown, along with just one of the two view-type icons, the one that switches away from the
     * current type. The delete icon is left alone here.
     */
    private final void updateToolbar() {
        if ((this.adapter != null && this.adapter.isSelectionMode())) {
            ImageView imageView = this.viewInfoView;
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            ImageView imageView2 = this.viewQrView;
            if (imageView2 != null) {
                imageView2.setVisibility(View.GONE);
            }
            CheckBox checkBox = this.selectAllBox;
            if (checkBox != null) {
                checkBox.setVisibility(View.VISIBLE);
            }
            ImageView imageView3 = this.shareView;
            if (imageView3 != null) {
                imageView3.setVisibility(View.GONE);
            }
        } else {
            CheckBox checkBox2 = this.selectAllBox;
            if (checkBox2 != null) {
                checkBox2.setVisibility(View.GONE);
            }
            ImageView imageView4 = this.shareView;
            if (imageView4 != null) {
                imageView4.setVisibility(View.VISIBLE);
            }
            if ((this.adapter != null && this.adapter.getViewType() == 1)) {
                ImageView imageView5 = this.viewInfoView;
                if (imageView5 != null) {
                    imageView5.setVisibility(View.GONE);
                }
                ImageView imageView6 = this.viewQrView;
                if (imageView6 != null) {
                    imageView6.setVisibility(View.VISIBLE);
                }
            } else {
                ImageView imageView7 = this.viewInfoView;
                if (imageView7 != null) {
                    imageView7.setVisibility(View.VISIBLE);
                }
                ImageView imageView8 = this.viewQrView;
                if (imageView8 != null) {
                    imageView8.setVisibility(View.GONE);
                }
            }
        }
        // The listener is detached while the box is synced, so setChecked does not call
        // onCheckedChanged, which would select or clear every item.
        CheckBox checkBox3 = this.selectAllBox;
        if (checkBox3 != null) {
            checkBox3.setOnCheckedChangeListener(null);
        }
        CheckBox checkBox4 = this.selectAllBox;
        if (checkBox4 != null) {
            checkBox4.setChecked(this.adapter != null && this.adapter.isAllChecked());
        }
        CheckBox checkBox5 = this.selectAllBox;
        if (checkBox5 == null) {
            return;
        }
        checkBox5.setOnCheckedChangeListener(this);
    }

    @Override
    public void onSelectionChanged() {
        CheckBox checkBox = this.selectAllBox;
        if (checkBox != null) {
            checkBox.setOnCheckedChangeListener(null);
        }
        CheckBox checkBox2 = this.selectAllBox;
        if (checkBox2 != null) {
            checkBox2.setChecked(this.adapter != null && this.adapter.isAllChecked());
        }
        CheckBox checkBox3 = this.selectAllBox;
        if (checkBox3 == null) {
            return;
        }
        checkBox3.setOnCheckedChangeListener(this);
    }

    @Override
    public void onItemClick(int position, int viewType) {
        try {
            ResultDetail resultDetail = batchResultList.get(position);
            if (viewType == 1) {
                BaseScanResultActivity.Companion.start(this, resultDetail, BaseScanResultActivity.ScanFrom.BatchList);
            } else {
                try {
                    BaseCreator baseCreator = new BaseCreator();
                    baseCreator.setFormat(resultDetail.getFormat());
                    baseCreator.setType(BarcodeType.Text);
                    baseCreator.setText(resultDetail.getText());
                    baseCreator.setCreateTime(System.currentTimeMillis());
                    baseCreator.setRawData(resultDetail.getRawData());
                    baseCreator.setSaved(false);
                    CreateResultQRsimpleActivity.Companion.start(this, baseCreator, CreateResultQRsimpleActivity.CreateFrom.BatchList);
                } catch (Exception e) {
                    Logger.instance.log(e, "ViewCode");
                }
            }
        } catch (Exception e2) {
            Logger.log$default(Logger.instance, e2, null, 1, null);
        }
    }

    @Override
    public void onItemLongClick(int position, int viewType) {
        updateToolbar();
    }

    @Override
    public void onBackPressed() {
        BatchAdapter batchAdapter = this.adapter;
        if (batchAdapter != null && batchAdapter.isSelectionMode()) {
            BatchAdapter batchAdapter2 = this.adapter;
            if (batchAdapter2 != null) {
                batchAdapter2.setSelectionMode(false);
            }
            updateToolbar();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        BatchAdapter batchAdapter = this.adapter;
        if (batchAdapter != null) {
            batchAdapter.setAllSelected(isChecked);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        handleBack();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AdBaseActivity.settings.getAdScene() == AdBaseActivity.AdScene.BatchList) {
            tryShowInterstitialAd(this, null);
        }
        loadItems();
        updateToolbar();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_batch_scan;
    }

    @Override
    public void initViews() {
        saveAllToHistory();
    }

    @Override
    public void initData() {
        this.backView = findViewById(R.id.iv_back);
        this.titleView = findViewById(R.id.tv_title);
        this.viewInfoView = findViewById(R.id.iv_view_info);
        this.viewQrView = findViewById(R.id.iv_view_qr);
        this.selectAllBox = findViewById(R.id.cb_select_all);
        this.deleteView = findViewById(R.id.iv_delete);
        this.shareView = findViewById(R.id.iv_share);
        TextView textView = findViewById(R.id.tv_title_num);
        this.titleNumView = textView;
        if (textView != null) {
            textView.setText(String.valueOf(batchResultList.size()));
        }
        this.adapter = new BatchAdapter(this.items, this);
        ImageView imageView = this.backView;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    BatchListQRsimpleActivity.onBackClick(BatchListQRsimpleActivity.this, view);
                }
            });
        }
        ImageView imageView2 = this.viewInfoView;
        if (imageView2 != null) {
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    BatchListQRsimpleActivity.onViewInfoClick(BatchListQRsimpleActivity.this, view);
                }
            });
        }
        ImageView imageView3 = this.viewQrView;
        if (imageView3 != null) {
            imageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    BatchListQRsimpleActivity.onViewQrClick(BatchListQRsimpleActivity.this, view);
                }
            });
        }
        ImageView imageView4 = this.deleteView;
        if (imageView4 != null) {
            imageView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    BatchListQRsimpleActivity.onDeleteClick(BatchListQRsimpleActivity.this, view);
                }
            });
        }
        ImageView imageView5 = this.shareView;
        if (imageView5 != null) {
            imageView5.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    BatchListQRsimpleActivity.onShareClick(BatchListQRsimpleActivity.this, view);
                }
            });
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            // Item spacing uses the dp_5 and dp_15 dimensions, converted to pixels by
            // getDimensionPixelSize.
            recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_5), getResources().getDimensionPixelSize(R.dimen.dp_15)));
        }
        // The rows are filled before setAdapter, so the first layout already has them.
        loadItems();
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(this.adapter);
        }
    }

    /**
     * Parses each result with a default handler config and calls addOrUpdate with a ScanHistory
     * holding the raw format, parsed format, raw text, parsed value and extra info. The other
     * arguments are zeros, nulls and a fixed int.
     */
    private final void saveAllToHistory() {
        for (ResultDetail resultDetail : batchResultList) {
            ResultHandlerFactory.Companion companion = ResultHandlerFactory.Companion;
            BaseResultHandler createHandler = companion.createHandler(this, resultDetail, new ResultHandlerConfig());
            ScanHistoryHelper.companion.getInstance(asBaseActivity()).addOrUpdate(new ScanHistory(0L, 0L, null, null, resultDetail.getFormat(), createHandler.getParseResult().getFormat(), resultDetail.getText(), createHandler.getParseResult().getValue(), resultDetail.getExtraInfo(), 0, 0L, null, null, null, null, null, null, null, null, null, null, null, 4193807, null));
        }
    }

    /**
     * Receives the shared batch list, possibly shortened by deletes, whenever handleBack runs.
     */
    public interface BatchCallback {
        void onBatchListChanged(ArrayList<ResultDetail> batchList);
    }

    /**
     * Entry point that fills the static state. launch stores the list and starts the activity;
     * with a null context it only stores the list.
     */
    public static final class Launcher {
        private Launcher() {
        }

        /**
         * The listener stays in the static field after the activity ends, until it is replaced.
         */
        public final void setListener(BatchCallback listener) {
            BatchListQRsimpleActivity.setResultListener(listener);
        }

        public final void setBatchList(ArrayList<ResultDetail> arrayList) {
            BatchListQRsimpleActivity.setBatchResultList(arrayList);
        }

        public final void launch(Context context, ArrayList<ResultDetail> batchResultList) {
            // The list is stored before the start, so initData and loadItems read it.
            BatchListQRsimpleActivity.launcher.setBatchList(batchResultList);
            Intent intent = new Intent(context, BatchListQRsimpleActivity.class);
            if (context != null) {
                context.startActivity(intent);
            }
        }
    }
}
