/*
 * Fragment base that inflates the subclass layout and runs initViews, then initData. It keeps a
 * shown flag in step with hide, pause and resume so subclasses get onShown and onHidden. It also
 * toggles the shared banner from AdBaseActivity and pads the root view below the status bar.
 */
package app.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ads.AdHelper;
import app.ui2.DisplayUtils;
import com.simple.app.qrcodeqr.barcode.R;

public abstract class BaseFragment extends Fragment {

    private View rootView;
    private boolean shown;
    private boolean hidden;

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void onShown() {
    }

    public void onHidden() {
    }

    /**
     * The flag is set before the callback, so onShown and onHidden already see the new isShown
     * value.
     */
    private void dispatchVisibility(boolean show) {
        setShown(show);
        if (show) {
            onShown();
        } else {
            onHidden();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        this.hidden = hidden;
        dispatchVisibility(!hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        // A hidden fragment reports nothing on pause or resume, so while hidden it stays not
        // shown.
        if (!isHidden()) {
            dispatchVisibility(false);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (!isHidden()) {
            dispatchVisibility(true);
        }
        super.onResume();
    }

    public abstract int getLayoutResId();

    public abstract void initViews();

    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is stored before initViews because bindView looks up views in it. Calling
        // bindView before this point fails on a null root.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        initViews();
        initData();
        return rootView;
    }

    protected final <T extends View> T bindView(int viewResId) {
        return rootView.findViewById(viewResId);
    }

    /** Shows the page's banner container (R.id.layout_banner) with the app's banner ad in it, or hides it. */
    public final void setBannerVisible(boolean visible) {
        // The layout must contain layout_banner as a ViewGroup. Hiding only changes the visibility
        // and does not unload the ad.
        ViewGroup banner = bindView(R.id.layout_banner);
        banner.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible && AdHelper.isAdEnabled() && AdBaseActivity.getBannerAd() != null) {
            AdBaseActivity.getBannerAd().loadInto(requireActivity(), banner);
        }
    }

    public final void applyTopPadding() {
        if (Build.VERSION.SDK_INT >= 23) {
            Context context = getContext();
            if (context != null) {

                int statusBarHeight = DisplayUtils.statusBarHeight(context);
                // Adds the status bar height to the current top padding, so each call adds it
                // again: a 24 px bar on 8 px padding gives 32, and a second call gives 56. Does
                // nothing below API 23 or when detached.
                rootView.setPadding(rootView.getPaddingLeft(), statusBarHeight + rootView.getPaddingTop(), rootView.getPaddingRight(), rootView.getPaddingBottom());
            }

        }
    }
}
