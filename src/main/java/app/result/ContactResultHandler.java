/*
 * Handles a scanned phone-number result by offering call, add-contact, copy and share actions and
 * showing the cleaned value as one result item. It runs the first two actions itself and leaves
 * the rest to BaseResultHandler. The constructor fills three parallel arrays once, so index i of
 * ids, icons and labels describes the same action. Each label is also the tag string that
 * performAction matches on.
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
import kotlin.text.StringsKt;
import parse.result.TelResult;

public final class ContactResultHandler extends BaseResultHandler {
    private final String[] actionLabels;
    private final int[] actionIds;
    private final int[] actionIcons;
    private final TelResult model;

    public ContactResultHandler(Activity activity, TelResult parsedModel, ResultHandlerConfig resultHandlerConfig) {
        super(activity, parsedModel, resultHandlerConfig);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(parsedModel, "parsedModel");
        Intrinsics.checkNotNullParameter(resultHandlerConfig, "resultHandlerConfig");
        this.model = parsedModel;
        // Keep these three arrays the same length and order; reordering only one of them would
        // pair an action with the wrong icon or label.
        this.actionIds = new int[]{ActionIds.CALL, ActionIds.ADD_CONTACT, ActionIds.COPY, ActionIds.SHARE};
        this.actionIcons = new int[]{IconIds.CALL, IconIds.ADD_CONTACT, IconIds.COPY, IconIds.SHARE};
        this.actionLabels = new String[]{"Call", "AddContact", "Copy", "Share"};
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
    public String getText() {
        ResultActions resultActions = ResultActions.INSTANCE;
        String value = this.model.getValue();
        // Carriage returns are removed before formatting, so "a\r\nb" reaches formatText as
        // "a\nb"; a null value is passed on as null rather than replaced.
        return resultActions.formatText(value != null ? StringsKt.replace(value, "\r", "", false) : null);
    }

    @Override
    public void performAction(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        // Each case value is the hash of the string it then compares, so equals confirms the
        // match, and a tag that only shares the hash breaks out to the base class.
        switch (tag.hashCode()) {
            case 2092670:
                if (tag.equals("Call")) {
                    ResultActions.INSTANCE.call(getActivity(), this.model.getTelUri());
                    return;
                }
                break;
            case 558258271:
                if (tag.equals("AddContact")) {
                    String number = this.model.getNumber();
                    // With no number nothing is done, yet the method still returns, so the base
                    // class never receives AddContact.
                    if (number != null) {
                        ResultActions.INSTANCE.addContact(getActivity(), new String[]{number}, (String) null);
                    }
                    return;
                }
                break;
        }
        super.performAction(tag);
    }

    @Override
    public ArrayList<ResultItem> getResultItems() {
        // The single displayed item carries the formatted text from getText under type -3.
        return CollectionsKt.arrayListOf(new ResultItem[]{new ResultItem(-3, getText())});
    }
}
