/*
 * Builds the link handler for a URI parse result. Its parsed value is the link passed to openUrl
 * when Open is chosen.
 */
package app.result;

import android.app.Activity;
import app.scan.ResultHandlerConfig;
import parse.result.UriResult;

/**
 * Uri link: Open, Copy and Share.
 */
public final class UriResultHandler extends LinkResultHandler {
    public UriResultHandler(Activity activity, UriResult parsedModel, ResultHandlerConfig resultHandlerConfig) {
        super(activity, parsedModel, resultHandlerConfig, parsedModel.getParsedValue());
    }
}
