package app.result;

import android.app.Activity;
import actions.ResultActions;
import app.scan.ActionIds;
import app.scan.BaseResultHandler;
import app.scan.IconIds;
import app.scan.ResultHandlerConfig;
import java.util.ArrayList;
import kotlin.collections.CollectionsKt;
import parse.result.UriResult;

/**
 * Uri link: Open, Copy and Share.
 */
public final class UriResultHandler extends BaseResultHandler {
    private final UriResult model;

    public UriResultHandler(Activity activity, UriResult parsedModel, ResultHandlerConfig resultHandlerConfig) {
        super(activity, parsedModel, resultHandlerConfig);
        this.model = parsedModel;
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
            ResultActions.INSTANCE.openUrl(this, this.model.getParsedValue());
        } else {
            super.performAction(tag);
        }
    }

    @Override
    public ArrayList<ResultItem> getResultItems() {
        return CollectionsKt.arrayListOf(new ResultItem(-4, getText()));
    }
}
