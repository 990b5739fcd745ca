/*
 * Turns an SMS parse result into the SendSMS, Copy and Share actions. SendSMS is handled here from
 * the stored SmsResult, and the other tags fall through to the base class, which works on the
 * result text.
 */
package app.result;

import android.app.Activity;
import actions.ResultActions;
import app.scan.ActionIds;
import app.scan.BaseResultHandler;
import app.scan.IconIds;
import app.scan.ResultHandlerConfig;
import java.util.ArrayList;
import kotlin.collections.CollectionsKt;
import parse.result.SmsResult;

/**
 * SMS: write the message to its first number.
 */
public final class SmsResultHandler extends BaseResultHandler {
    /**
     * The same object as the base class's parse result, kept under its SMS type so its numbers and
     * body can be read.
     */
    private final SmsResult model;

    public SmsResultHandler(Activity activity, SmsResult parsedModel, ResultHandlerConfig resultHandlerConfig) {
        super(activity, parsedModel, resultHandlerConfig);
        this.model = parsedModel;
    }

    @Override
    public int[] getActionIds() {
        return new int[]{ActionIds.SEND_SMS, ActionIds.copy, ActionIds.share};
    }

    @Override
    public String[] getActionLabels() {
        return new String[]{"SendSMS", "Copy", "Share"};
    }

    @Override
    public int[] getActionIcons() {
        return new int[]{IconIds.SEND_SMS, IconIds.copy, IconIds.share};
    }

    @Override
    public void performAction(String tag) {
        switch (tag) {
            case "SendSMS":
                // Only the first number is used: for ["123", "456"] the message goes to "123".
                // Null or empty numbers give an empty recipient.
                String[] numbers = this.model.getNumbers();
                ResultActions.INSTANCE.sendSms(getActivity(), numbers != null && numbers.length > 0 ? numbers[0] : "", this.model.getBody());
                break;
            default:
                super.performAction(tag);
                break;
        }
    }

    @Override
    public ArrayList<ResultItem> getResultItems() {
        return CollectionsKt.arrayListOf(new ResultItem(-2, getText()));
    }
}
