/*
 * Builds the shared link handler for a Facebook parse result, passing its parsed value as the link
 * that the Open action starts.
 */
package app.result;

import android.app.Activity;
import app.scan.ResultHandlerConfig;
import parse.result.FacebookResult;

/**
 * Facebook link: Open, Copy and Share.
 */
public final class FacebookResultHandler extends LinkResultHandler {
    public FacebookResultHandler(Activity activity, FacebookResult parsedModel, ResultHandlerConfig resultHandlerConfig) {
        super(activity, parsedModel, resultHandlerConfig, parsedModel.getParsedValue());
    }
}
