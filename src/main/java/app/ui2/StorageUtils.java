/*
 * Warns the user when internal data storage runs low, measuring free space on the data partition
 * with StatFs.
 */
package app.ui2;

import android.app.Activity;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import app.dialog.LowStorageDialog;
import app.log.Logger;

public final class StorageUtils {

    public static final StorageUtils INSTANCE = new StorageUtils();

    private StorageUtils() {}

    public final void freeUpSpaceIfLow(Activity activity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        // The threshold is in megabytes and inclusive: exactly 20 MB free shows the dialog.
        if (getAvailableStorageMb() <= 20) {
            LowStorageDialog.show(activity);
        }
    }

    public final float getAvailableStorageMb() {
        // The 100 MB fallback is above the warning threshold, so a failed or non-positive reading
        // never shows the dialog.
        float availableSpace = 100.0f;

        try {
            File data = Environment.getDataDirectory();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(data, "Environment.getDataDirectory()");
            StatFs stats = new StatFs(data.getPath());

            long blockSize = stats.getBlockSizeLong();
            long availableBlocks = stats.getAvailableBlocksLong();

            // For example, 4096-byte blocks times 5120 available blocks is 20971520 bytes, which
            // divides to 20.0 MB.
            float space = (blockSize * availableBlocks) / 1024f / 1024f;

            if (space < 0) {
                space = (stats.getFreeBytes()) / 1024f / 1024f;
            }

            if (space > 0) {
                availableSpace = space;
            }
        } catch (Throwable e) {
            Logger.log$default(Logger.instance, e, null, 1, null);
        }

        return availableSpace;
    }
}
