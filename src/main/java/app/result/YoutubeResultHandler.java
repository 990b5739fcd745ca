/*
 * Builds the link handler for a Youtube parse result. Its parsed value is handed on as the link
 * that the Open action starts.
 */
package app.result;

import android.app.Activity;
import app.scan.ResultHandlerConfig;
import parse.result.YoutubeResult;

/**
 * Youtube link: Open, Copy and Share.
 */
public final class YoutubeResultHandler extends LinkResultHandler {
    public YoutubeResultHandler(Activity activity, YoutubeResult parsedModel, ResultHandlerConfig resultHandlerConfig) {
        super(activity, parsedModel, resultHandlerConfig, parsedModel.getParsedValue());
    }
}
