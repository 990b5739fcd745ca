/*
 * Handles a plain-text scan result by offering web search, SMS, email, copy and share, and shows
 * the text as a single result item. Action ids, icons and labels are built once as index-aligned
 * arrays, and the labels double as the tags that performAction compares. Tags it does not match,
 * such as Copy and Share, go to BaseResultHandler.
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
import kotlin.jvm.internal.Intrinsics;
import parse.result.TextResult;

public final class MessageResultHandler extends BaseResultHandler {
    private final String[] actionLabels;
    private final int[] actionIds;
    private final int[] actionIcons;
    private final TextResult model;

    public MessageResultHandler(Activity activity, TextResult parsedModel, ResultHandlerConfig resultHandlerConfig) {
        super(activity, parsedModel, resultHandlerConfig);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(parsedModel, "parsedModel");
        Intrinsics.checkNotNullParameter(resultHandlerConfig, "resultHandlerConfig");
        this.model = parsedModel;
        // Each of the three arrays holds five entries in the same order; a change to one must be
        // made to all three.
        this.actionIds = new int[]{ActionIds.WEB_SEARCH, ActionIds.SEND_SMS, ActionIds.SEND_EMAIL, ActionIds.COPY, ActionIds.SHARE};
        this.actionIcons = new int[]{IconIds.WEB_SEARCH, IconIds.SEND_SMS, IconIds.SEND_EMAIL, IconIds.COPY, IconIds.SHARE};
        this.actionLabels = new String[]{"WebSearch", "SendSMS", "SendEmail", "Copy", "Share"};
    }

    @Override
    public int[] getActionIcons() {
        return this.actionIcons;
    }

    @Override
    public String[] getActionLabels() {
        return this.actionLabels;
    }

    @Override
    public int[] getActionIds() {
        return this.actionIds;
    }

    @Override
    public void performAction(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        // A hash match is confirmed with equals; if equals fails, the case breaks and the tag
        // falls through to the base class after the switch.
        switch (tag.hashCode()) {
            case -650412911:
                if (tag.equals("SendSMS")) {
                    ResultActions.INSTANCE.sendSms(getActivity(), this.model.getText());
                    return;
                }
                break;
            case 848981500:
                if (tag.equals("WebSearch")) {
                    // Web search is given the handler itself, whereas SMS and email are given the
                    // activity.
                    ResultActions.INSTANCE.searchWeb(this, this.model.getText());
                    return;
                }
                break;
            case 2006458580:
                if (tag.equals("SendEmail")) {
                    ResultActions.INSTANCE.sendEmail(getActivity(), this.model.getText());
                    return;
                }
                break;
        }
        super.performAction(tag);
    }

    @Override
    public ArrayList<ResultItem> getResultItems() {
        // ResultItem rejects null content, so this throws if the model's text is null.
        return CollectionsKt.arrayListOf(new ResultItem[]{new ResultItem(-2, this.model.getText())});
    }
}
