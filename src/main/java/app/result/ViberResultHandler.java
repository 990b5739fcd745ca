/*
 * Builds the link handler for a Viber parse result. Its parsed value is the link Open starts, and
 * Copy and Share use the text.
 */
package app.result;

import android.app.Activity;
import app.scan.ResultHandlerConfig;
import parse.result.ViberResult;

/**
 * Viber link: Open, Copy and Share.
 */
public final class ViberResultHandler extends LinkResultHandler {
    public ViberResultHandler(Activity activity, ViberResult parsedModel, ResultHandlerConfig resultHandlerConfig) {
        super(activity, parsedModel, resultHandlerConfig, parsedModel.getParsedValue());
    }
}
