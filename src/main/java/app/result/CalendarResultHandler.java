/*
 * The three action arrays are parallel, index for index, and must keep the same order.
 * performAction handles AddEvent itself and passes Copy, Share and any other label to
 * BaseResultHandler. getResultItems wraps the whole scanned text in one item.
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
import parse.result.CalendarResult;

/**
 * Calendar event: add it to the calendar.
 */
public final class CalendarResultHandler extends BaseResultHandler {
    private final CalendarResult model;

    public CalendarResultHandler(Activity activity, CalendarResult parsedModel, ResultHandlerConfig resultHandlerConfig) {
        super(activity, parsedModel, resultHandlerConfig);
        this.model = parsedModel;
    }

    @Override
    public int[] getActionIds() {
        return new int[]{ActionIds.ADD_EVENT, ActionIds.copy, ActionIds.share};
    }

    @Override
    public String[] getActionLabels() {
        return new String[]{"AddEvent", "Copy", "Share"};
    }

    @Override
    public int[] getActionIcons() {
        return new int[]{IconIds.ADD_EVENT, IconIds.copy, IconIds.share};
    }

    @Override
    public void performAction(String tag) {
        // A null tag makes the String switch throw NullPointerException.
        switch (tag) {
            case "AddEvent":
                // Passes summary, start, end, location and description in that order, as
                // addCalendarEvent takes them.
                ResultActions.INSTANCE.addCalendarEvent(getActivity(), this.model.getSummary(), this.model.getStart(), this.model.getEnd(), this.model.getLocation(), this.model.getDescription());
                break;
            default:
                super.performAction(tag);
                break;
        }
    }

    @Override
    public ArrayList<ResultItem> getResultItems() {
        // Built with -2, the same value EmailResultHandler uses, where the contact handler uses
        // -3.
        return CollectionsKt.arrayListOf(new ResultItem(-2, getText()));
    }
}
