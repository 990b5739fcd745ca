/*
 * The three action arrays are parallel by index and must keep the same order. performAction
 * handles SendEmail itself and passes every other label, including Copy and Share, to
 * BaseResultHandler. getResultItems puts the whole scanned text in one item.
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
import parse.result.EmailResult;

/**
 * E-mail: write the mail with its addresses, subject and body.
 */
public final class EmailResultHandler extends BaseResultHandler {
    private final EmailResult model;

    public EmailResultHandler(Activity activity, EmailResult parsedModel, ResultHandlerConfig resultHandlerConfig) {
        super(activity, parsedModel, resultHandlerConfig);
        this.model = parsedModel;
    }

    @Override
    public int[] getActionIds() {
        return new int[]{ActionIds.SEND_EMAIL, ActionIds.copy, ActionIds.share};
    }

    @Override
    public String[] getActionLabels() {
        return new String[]{"SendEmail", "Copy", "Share"};
    }

    @Override
    public int[] getActionIcons() {
        return new int[]{IconIds.SEND_EMAIL, IconIds.copy, IconIds.share};
    }

    @Override
    public void performAction(String tag) {
        // A null tag makes the String switch throw NullPointerException.
        switch (tag) {
            case "SendEmail":
                // Unlike the contact handler, it passes the parsed subject and body along with the
                // recipient list.
                ResultActions.INSTANCE.sendEmail(getActivity(), this.model.getTos(), this.model.getSubject(), this.model.getBody());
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
