/*
 * Filters out rapid repeat clicks and passes on only those spaced at least the interval apart.
 */
package app.click;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops clicks arriving within the interval after the last accepted one.
 */
public abstract class DebounceClickListener implements View.OnClickListener {
    private final long interval;
    private long lastClickTime;

    public DebounceClickListener() {
        this(500L);
    }

    public DebounceClickListener(long interval) {
        this.interval = interval;
    }

    public abstract void onSafeClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime keeps counting even if the wall clock changes, and 0 means no click has
        // been accepted yet. With the default 500 ms, clicks at 1000 and 1300 let only the first
        // through.
        if (lastClickTime != 0L && now - lastClickTime < interval) {
            return;
        }
        lastClickTime = now;
        onSafeClick(v);
    }
}
