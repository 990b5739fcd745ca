/*
 * Handles a result whose parsed value is opened as a link. Open is run here through
 * ResultActions.openUrl, while Copy and Share go to BaseResultHandler. The three index-aligned
 * action arrays are fixed at construction, and the parsed value is shown as the only result item.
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
import parse.result.SpotifyResult;

public final class OpenResultHandler extends BaseResultHandler {
    private final String[] actionLabels;
    private final int[] actionIds;
    private final int[] actionIcons;
    private final SpotifyResult model;

    public OpenResultHandler(Activity activity, SpotifyResult parsedModel, ResultHandlerConfig resultHandlerConfig) {
        super(activity, parsedModel, resultHandlerConfig);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(parsedModel, "parsedModel");
        Intrinsics.checkNotNullParameter(resultHandlerConfig, "resultHandlerConfig");
        this.model = parsedModel;
        this.actionIds = new int[]{ActionIds.OPEN, ActionIds.COPY, ActionIds.SHARE};
        this.actionIcons = new int[]{IconIds.OPEN, IconIds.COPY, IconIds.SHARE};
        this.actionLabels = new String[]{"Open", "Copy", "Share"};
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
        // Both the hash and equals must match; any other tag, including one that only shares the
        // hash, is handed to the base class.
        if (tag.hashCode() == 2464362 && tag.equals("Open")) {
            ResultActions.INSTANCE.openUrl(this, this.model.getParsedValue());
        } else {
            super.performAction(tag);
        }
    }

    @Override
    public ArrayList<ResultItem> getResultItems() {
        // The raw parsed value, not formatted text, is shown under type -4; a null value would be
        // rejected by ResultItem.
        return CollectionsKt.arrayListOf(new ResultItem[]{new ResultItem(-4, this.model.getParsedValue())});
    }
}
