/*
 * Builds the link handler for a Twitter parse result. The parsed value is the link to open, and
 * Copy and Share still work on the result's text.
 */
package app.result;

import android.app.Activity;
import app.scan.ResultHandlerConfig;
import parse.result.TwitterResult;

/**
 * Twitter link: Open, Copy and Share.
 */
public final class TwitterResultHandler extends LinkResultHandler {
    public TwitterResultHandler(Activity activity, TwitterResult parsedModel, ResultHandlerConfig resultHandlerConfig) {
        super(activity, parsedModel, resultHandlerConfig, parsedModel.getParsedValue());
    }
}
