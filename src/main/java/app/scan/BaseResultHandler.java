/*
 * Holds the activity, parse result and config a handler was built with, and gives the Copy and
 * Share behaviour every handler shares. A subclass describes its buttons with three parallel
 * arrays. In its own performAction it handles its own tags first and then calls this one, so a tag
 * reaches Copy or Share only through that call.
 */
package app.scan;

import android.app.Activity;

import java.util.List;

import actions.ResultActions;
import app.result.ResultItem;
import parse.ParseResult;

/**
 * Base of the result handlers: one per parsed type, giving the action labels (string ids), the
 * action keys, the action icons and the rows to show, and performing the chosen action. Copy and
 * Share are handled here for every type.
 */
public abstract class BaseResultHandler {
    private final Activity activity;
    private final ParseResult parseResult;
    private final ResultHandlerConfig config;

    protected BaseResultHandler(Activity activity, ParseResult parseResult, ResultHandlerConfig config) {
        this.activity = activity;
        this.parseResult = parseResult;
        this.config = config;
    }

    public final Activity getActivity() {
        return activity;
    }

    public final ParseResult getParseResult() {
        return parseResult;
    }

    public final ResultHandlerConfig getConfig() {
        return config;
    }

    /** String ids of the action labels. */
    public abstract int[] getActionIds();

    /** The action keys, passed back to performAction. */
    public abstract String[] getActionLabels();

    /** Drawable ids of the action icons. */
    public abstract int[] getActionIcons();

    /** The text shown for the result. */
    public String getText() {
        // A null value becomes the empty string, so this method never returns null.
        String value = parseResult.getValue();
        return value == null ? "" : value;
    }

    /** The rows shown for the result. */
    public abstract List<ResultItem> getResultItems();

    public void performAction(String tag) {
        // The tags are the strings from getActionLabels. An unknown tag is ignored rather than
        // thrown.
        switch (tag) {
            case "Copy":
                // Both actions use getText(), so a subclass that overrides it also changes what is
                // copied and shared.
                ResultActions.INSTANCE.copy(activity, getText());
                break;
            case "Share":
                ResultActions.INSTANCE.share(activity, getText());
                break;
            default:
                break;
        }
    }
}
