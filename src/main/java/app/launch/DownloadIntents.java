/*
 * Builds an explicit Intent aimed at DownloadService, so callers can start that service from any
 * Context without naming its class.
 */
package app.launch;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.alvatia.core.service.DownloadService;

/**
 * Helpers for download-related Intents.
 */
public class DownloadIntents {

    @NonNull
    public static Intent createDownloadIntent(@NonNull Context context) {
        return new Intent(context, DownloadService.class);
    }
}
