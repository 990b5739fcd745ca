/*
 * Builds the link handler for a Whatsapp parse result. The parsed value is handed on as the link
 * that the Open action starts.
 */
package app.result;

import android.app.Activity;
import app.scan.ResultHandlerConfig;
import parse.result.WhatsappResult;

/**
 * Whatsapp link: Open, Copy and Share.
 */
public final class WhatsappResultHandler extends LinkResultHandler {
    public WhatsappResultHandler(Activity activity, WhatsappResult parsedModel, ResultHandlerConfig resultHandlerConfig) {
        super(activity, parsedModel, resultHandlerConfig, parsedModel.getParsedValue());
    }
}
