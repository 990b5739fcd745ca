/*
 * Context wrapper that keeps the app theme and forces a fixed locale configuration;
 * LanguageHelper.wrapContext uses it on API 24 and below.
 */
package app.common2;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ContextThemeWrapper;

import com.simple.app.qrcodeqr.barcode.R;

public final class LocaleContextWrapper extends ContextThemeWrapper {
    final Configuration baseConfig;

    LocaleContextWrapper(kotlin.jvm.internal.Ref.ObjectRef<Context> context, Configuration configuration) {
        super(context.element, R.style.AppTheme);
        this.baseConfig = configuration;
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            overrideConfiguration.setTo(this.baseConfig);
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }
}
