/*
 * Shows the parsed items of one scan result in a vertical list, then lowers how many lines each
 * item may show until the bottom view fits within the screen height. When the network is up,
 * initData first gives the adapter an empty list with true as the second setResults argument.
 * showResults then fills the list either when setAdLoaded reports a loaded ad or when the
 * remote-configured wait runs out, and the resultsShown flag lets only the first of these act.
 * Each fill posts a fit pass on the bottom view, and every pass that still overflows sets a lower
 * limit and posts the next pass. Tapping a link opens it directly; with no link, the code resolves
 * an app target from the result text and may show an app ad before running the handler's Open
 * action.
 */
package com.simple.app.qrcodeqr.barcode.page.result;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.simple.app.qrcodeqr.barcode.R;

import java.util.List;

import app.scan.result.ResultTextAdapter;

import app.result.ResultItem;

import model.ResultDetail;

import app.scan.BaseResultHandler;

import app.base.AdBaseActivity;

import app.common2.EventTracker;

import app.common2.NetworkUtil;

import app.log.Logger;

import app.ui.AppAdHelper;

import app.ui2.DisplayUtils;

import app.RemoteConfig;

import scanresult.BaseScanResultActivity;

import app.ads.BannerAd;

public final class ScanResulQRsimpleActivity extends BaseScanResultActivity {
    /**
     * Created in initData only when a result handler exists, so every use is null-checked.
     */
    private ResultTextAdapter resultAdapter;
    /**
     * Shown by the adapter's onExpanded callback and hidden again by collapseResults when it is
     * tapped.
     */
    private View closeExpandView;
    /**
     * Counter for the line limit the fit passes try. It starts at 20 and each pass lowers it by
     * one before measuring. Nothing here resets it, so fitting runs down from 20 only once for
     * each activity.
     */
    private int maxLines = 20;
    /**
     * Its bottom edge is compared with the screen height in each fit pass; when it is null, no
     * fitting happens.
     */
    private View bottomView;
    /**
     * Set by the first showResults call, so the ad-loaded path and the timed path fill the list at
     * most once between them.
     */
    private boolean resultsShown;

    /**
     * Static accessor that the anonymous adapter callback uses to read the close control.
     */
    public static final View closeExpandViewOf(ScanResulQRsimpleActivity qrsimpleActivity) {
        return qrsimpleActivity.closeExpandView;
    }

    /**
     * Returns the base class's result model, which can be null; the link handlers check for that
     * before reading its text.
     */
    public static final ResultDetail resultDetailOf(ScanResulQRsimpleActivity qrsimpleActivity) {
        return qrsimpleActivity.getResultModel();
    }

    /**
     * Runs when the remote ad wait expires. It passes true to the base setTimeout, then shows the
     * results unless setAdLoaded already did.
     */
    private static final void onAdWaitFinished(ScanResulQRsimpleActivity qrsimpleActivity) {
        qrsimpleActivity.setTimeout(true);
        qrsimpleActivity.showResults();
    }

    /**
     * Click handler for the close control; the view argument is not used.
     */
    private static final void onCloseExpandClick(ScanResulQRsimpleActivity qrsimpleActivity, View view) {
        qrsimpleActivity.collapseResults();
    }

    /**
     * Hides the close control with INVISIBLE, so it keeps its layout space. Then it resets the
     * adapter's expanded flag and re-renders.
     */
    private final void collapseResults() {
        View view = this.closeExpandView;
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
        ResultTextAdapter resultTextAdapter = this.resultAdapter;
        if (resultTextAdapter != null) {
            resultTextAdapter.setExpanded(true);
        }
        ResultTextAdapter resultTextAdapter2 = this.resultAdapter;
        if (resultTextAdapter2 != null) {
            resultTextAdapter2.notifyDataSetChanged();
        }
    }

    /**
     * Posting to the bottom view's queue defers the measurement to a later turn of the main loop,
     * after the redraw the new limit asked for, so getBottom is not read from the layout that was
     * just changed.
     */
    private final void scheduleFitToScreen() {
        final View view = this.bottomView;
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public final void run() {
                    ScanResulQRsimpleActivity.fitResultsToScreen(ScanResulQRsimpleActivity.this);
                }
            });
        }
    }

    // Lowers the line limit step by step while the bottom view is still below the screen.
    private static final void fitResultsToScreen(ScanResulQRsimpleActivity qrsimpleActivity) {
        // Any exception in a pass is logged and ends the loop, and the limit that was last applied
        // stays.
        try {
            final View view = qrsimpleActivity.bottomView;
            if (view != null) {
                qrsimpleActivity.maxLines--;
                // getBottom is measured in the parent's coordinates and compared with the screen
                // height from DisplayUtils.
                if (view.getBottom() > DisplayUtils.screenHeight(qrsimpleActivity.asBaseActivity())) {
                    final int i = qrsimpleActivity.maxLines;
                    // Example: the counter drops from 20 to 19. If the view still overflows, 19 is
                    // set, the list is redrawn and another pass is posted. A pass that reaches 1
                    // stops lowering and falls through.
                    if (i > 1) {
                        ResultTextAdapter resultTextAdapter0 = qrsimpleActivity.resultAdapter;
                        if (resultTextAdapter0 != null) {
                            resultTextAdapter0.setMaxLines(i);
                        }
                        ResultTextAdapter resultTextAdapter = qrsimpleActivity.resultAdapter;
                        if (resultTextAdapter != null) {
                            // Passes true to setExpanded together with the new limit before the
                            // redraw, the same call collapseResults makes.
                            resultTextAdapter.setExpanded(true);
                        }
                        ResultTextAdapter resultTextAdapter2 = qrsimpleActivity.resultAdapter;
                        if (resultTextAdapter2 != null) {
                            resultTextAdapter2.notifyDataSetChanged();
                        }
                        // The next measurement is scheduled only after this redraw request, so the
                        // loop moves down one line per layout.
                        qrsimpleActivity.scheduleFitToScreen();
                        return;
                    }
                }
                // Reached once the view fits or the limit hits 1. It applies the limit this pass
                // measured, one more than the counter. For example, if the first pass already
                // fits, the counter is 19 and 20 is applied. If it never fits, the counter stops
                // at 1 and 2, the last limit tried, is applied.
                ResultTextAdapter resultTextAdapter4 = qrsimpleActivity.resultAdapter;
                if (resultTextAdapter4 != null) {
                    resultTextAdapter4.setMaxLines(qrsimpleActivity.maxLines + 1);
                }
                ResultTextAdapter resultTextAdapter3 = qrsimpleActivity.resultAdapter;
                if (resultTextAdapter3 != null) {
                    resultTextAdapter3.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            Logger.log$default(Logger.instance, e, null, 1, null);
        }
    }

    /**
     * Fills the adapter with the handler's items once and starts fitting; any later call returns
     * at once. With no result handler, it still sets the flag and posts a fit pass.
     */
    private final void showResults() {
        if (this.resultsShown) {
            return;
        }
        this.resultsShown = true;
        BaseResultHandler resultHandler = getResultHandler();
        if (resultHandler != null) {
            List<ResultItem> resultItems = resultHandler.getResultItems();
            ResultTextAdapter resultTextAdapter = this.resultAdapter;
            if (resultTextAdapter != null) {
                // Passes false as the second argument here, where the waiting state in initData
                // passed true.
                resultTextAdapter.setResults(resultItems, false);
            }
        }
        scheduleFitToScreen();
    }

    @Override
    public void setAdLoaded(boolean loaded) {
        super.setAdLoaded(loaded);
        if (loaded) {
            showResults();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_result_scan;
    }

    @Override
    public void initData() {
        super.initData();
        this.closeExpandView = findViewById(R.id.view_close_expand);
        this.bottomView = findViewById(R.id.view_sv_bottom);
        BaseResultHandler resultHandler = getResultHandler();
        if (resultHandler != null) {
            // The returned list is discarded here; showResults fetches it again when it fills the
            // adapter.
            resultHandler.getResultItems();
            RecyclerView resultRecycler = getResultRecycler();
            if (resultRecycler != null) {
                resultRecycler.setLayoutManager(new LinearLayoutManager(asBaseActivity(), RecyclerView.VERTICAL, false));
            }
            this.resultAdapter = new ResultTextAdapter(new ResultTextAdapter.Callback() {
                @Override
                public void onExpanded() {
                    // Makes the close control visible once the adapter reports an expansion.
                    View closeView = ScanResulQRsimpleActivity.closeExpandViewOf(ScanResulQRsimpleActivity.this);
                    if (closeView != null) {
                        closeView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLinkClick(String link) {
                    try {
                        if (link != null) {
                            ScanResulQRsimpleActivity scanResulQRsimpleActivity = ScanResulQRsimpleActivity.this;
                            scanResulQRsimpleActivity.openResultUrl(scanResulQRsimpleActivity, link, scanResulQRsimpleActivity.isWebViewEnabled());
                        } else {
                            final ScanResulQRsimpleActivity scanResulQRsimpleActivity2 = ScanResulQRsimpleActivity.this;
                            final BaseResultHandler baseResultHandler = resultHandler;
                            ResultDetail resultDetail = ScanResulQRsimpleActivity.resultDetailOf(scanResulQRsimpleActivity2);
                            // resolveAppTarget receives the result text, or null when there is no
                            // result model.
                            AppAdHelper.AppTarget resolveAppTarget = scanResulQRsimpleActivity2.resolveAppTarget(resultDetail != null ? resultDetail.getText() : null);
                            // The app ad route needs both a resolved target and the web-view
                            // setting; otherwise the handler's Open action runs directly.
                            if (resolveAppTarget != null && ScanResulQRsimpleActivity.this.isWebViewEnabled()) {
                                AppAdHelper.showAd(scanResulQRsimpleActivity2, new AppAdHelper.AppAdListener() {
                                    @Override
                                    public void onAdFailed() {
                                        // If the ad fails, the result text is opened with false
                                        // for the web-view argument, and Open does not run.
                                        ScanResulQRsimpleActivity scanResulQRsimpleActivity3 = scanResulQRsimpleActivity2;
                                        ResultDetail currentDetail = ScanResulQRsimpleActivity.resultDetailOf(scanResulQRsimpleActivity3);
                                        ScanResulQRsimpleActivity.this.openResultUrl(scanResulQRsimpleActivity3, currentDetail != null ? currentDetail.getText() : null, false);
                                    }

                                    @Override
                                    public void onAdReady(View view) {
                                        try {
                                            // If the ad view has no ll_ad_view container, no
                                            // banner is placed.
                                            LinearLayout linearLayout = null;
                                            if (view != null) {
                                                linearLayout = view.findViewById(R.id.ll_ad_view);
                                            }
                                            if (linearLayout != null) {
                                                // The banner comes from the shared
                                                // AdBaseActivity.settings; when it is null, nothing
                                                // is shown.
                                                BannerAd bannerAd = AdBaseActivity.settings.getBannerAd();
                                                if (bannerAd != null) {
                                                    bannerAd.showIn(scanResulQRsimpleActivity2, linearLayout);
                                                }
                                            }
                                        } catch (Exception e) {
                                            Logger.log$default(Logger.instance, e, null, 1, null);
                                        }
                                    }

                                    @Override
                                    public void onAdDismissed() {
                                        // Runs the interface's default dismiss handling first,
                                        // then runs Open for every target except Viber.
                                        AppAdHelper.AppAdListener.DefaultImpls.onAdDismissed(this);
                                        if (resolveAppTarget != AppAdHelper.AppTarget.Viber) {
                                            baseResultHandler.performAction("Open");
                                        }
                                    }
                                }, resolveAppTarget);
                            } else {
                                baseResultHandler.performAction("Open");
                            }
                        }
                        // Reached after either branch, including when a link was given. If a call
                        // before it throws, it is skipped and the exception is only logged.
                        EventTracker.ResultEvent.INSTANCE.createScanResultClickBundle("OpenBrowser");
                    } catch (Exception e2) {
                        Logger.log$default(Logger.instance, e2, null, 1, null);
                    }
                }
            });
            RecyclerView resultRecycler2 = getResultRecycler();
            if (resultRecycler2 != null) {
                resultRecycler2.setAdapter(this.resultAdapter);
            }
            // With a network, the list starts empty and results wait for the ad or the remote wait
            // time, whichever comes first; offline, they show at once.
            if (NetworkUtil.INSTANCE.isNetworkAvailable(this)) {
                ResultTextAdapter resultTextAdapter = this.resultAdapter;
                if (resultTextAdapter != null) {
                    resultTextAdapter.setResults(kotlin.collections.CollectionsKt.emptyList(), true);
                }
                ViewGroup resultRecycler3 = getResultRecycler();
                if (resultRecycler3 != null) {
                    // The delay in milliseconds comes from remote config. The runnable is posted
                    // even if the ad loads first, which is why onAdWaitFinished relies on the
                    // resultsShown guard.
                    resultRecycler3.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            ScanResulQRsimpleActivity.onAdWaitFinished(ScanResulQRsimpleActivity.this);
                        }
                    }, RemoteConfig.getRemoteAdWaitTimeResult());
                }
            } else {
                showResults();
            }
        }
        // This is attached outside the handler check, so the control responds even when no adapter
        // exists; collapseResults then only hides it.
        View view = this.closeExpandView;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    ScanResulQRsimpleActivity.onCloseExpandClick(ScanResulQRsimpleActivity.this, view2);
                }
            });
        }
    }
}
