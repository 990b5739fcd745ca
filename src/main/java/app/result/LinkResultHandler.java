/*
 * Serves every link-type result. It keeps one link string, chosen by the subclass, and offers
 * Open, Copy and Share. The three action arrays list the same actions in the same order, so index
 * i of ids, labels and icons describes one button. Open is handled here, and every other tag goes
 * on to the base class.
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
import parse.ParseResult;

/**
 * An app or web link: Open (the parsed link), Copy and Share. The handlers of the link types
 * extend it with their own parse result.
 */
public class LinkResultHandler extends BaseResultHandler {
    /**
     * The link that Open starts. It is kept apart from getText(), which Copy and Share use
     * instead.
     */
    private final String link;

    public LinkResultHandler(Activity activity, ParseResult parsedModel, ResultHandlerConfig resultHandlerConfig, String link) {
        super(activity, parsedModel, resultHandlerConfig);
        this.link = link;
    }

    @Override
    public int[] getActionIds() {
        return new int[]{ActionIds.open, ActionIds.copy, ActionIds.share};
    }

    @Override
    public String[] getActionLabels() {
        return new String[]{"Open", "Copy", "Share"};
    }

    @Override
    public int[] getActionIcons() {
        return new int[]{IconIds.open, IconIds.copy, IconIds.share};
    }

    @Override
    public void performAction(String tag) {
        if (tag.equals("Open")) {
            ResultActions.INSTANCE.openUrl(this, link);
        } else {
            super.performAction(tag);
        }
    }

    @Override
    public ArrayList<ResultItem> getResultItems() {
        return CollectionsKt.arrayListOf(new ResultItem(-4, getText()));
    }
}
