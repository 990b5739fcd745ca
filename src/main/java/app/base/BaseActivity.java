/*
 * Common activity setup: onCreate inflates the subclass layout and locks portrait unless
 * isPortraitOnly is overridden. It then tints the system bars with the theme's main background and
 * runs initViews followed by initData.
 */
package app.base;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import prefs.ThemeState;

import com.simple.app.qrcodeqr.barcode.R;

import util.ThemeUtils;
import app.ui.WindowUtils;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * On API 23 and above, both bars take the given color, with dark icons when the theme is
     * light. Older versions get a fixed translucent status bar color, and the argument is ignored.
     */
    public void applyBarColor(int color) {
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(color);
            View statusView = getWindow().getDecorView();
            ThemeState themeState = ThemeState.INSTANCE;
            WindowUtils.setLightStatusBar(statusView, !themeState.isDarkMode());
            getWindow().setNavigationBarColor(color);
            View navView = getWindow().getDecorView();
            WindowUtils.setLightNavigationBar(navView, !themeState.isDarkMode());
        } else {
            this.getWindow().setStatusBarColor(Color.parseColor("#33000000"));
        }
    }

    public abstract int getLayoutResId();

    public abstract void initViews();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews so subclasses can look up their views.
        setContentView(getLayoutResId());
        if (isPortraitOnly()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        applyBarColor(ThemeUtils.getThemeColor(this, R.attr.themeMainBg));
        initViews();
        initData();
    }

    public boolean isPortraitOnly() {
        return true;
    }
}
