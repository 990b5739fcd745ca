/*
 * Builds the link handler for a Paypal parse result. Its parsed value becomes the link Open
 * starts, while Copy and Share use the text.
 */
package app.result;

import android.app.Activity;
import app.scan.ResultHandlerConfig;
import parse.result.PaypalResult;

/**
 * Paypal link: Open, Copy and Share.
 */
public final class PaypalResultHandler extends LinkResultHandler {
    public PaypalResultHandler(Activity activity, PaypalResult parsedModel, ResultHandlerConfig resultHandlerConfig) {
        super(activity, parsedModel, resultHandlerConfig, parsedModel.getParsedValue());
    }
}
