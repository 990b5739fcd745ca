/*
 * Turns a Wi-Fi parse result into the ConnectWifi, Copy and Share actions. ConnectWifi is handled
 * here from the stored WifiResult. Copy and Share fall through to the base class, so they take the
 * whole result text, not the password.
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
import parse.result.WifiResult;

/**
 * Wi-Fi network: copy its password and open the Wi-Fi settings to join it.
 */
public final class WifiResultHandler extends BaseResultHandler {
    /**
     * The same object as the base parse result, typed as WifiResult so its password can be read.
     */
    private final WifiResult model;

    public WifiResultHandler(Activity activity, WifiResult parsedModel, ResultHandlerConfig resultHandlerConfig) {
        super(activity, parsedModel, resultHandlerConfig);
        this.model = parsedModel;
    }

    @Override
    public int[] getActionIds() {
        return new int[]{ActionIds.CONNECT_WIFI, ActionIds.copy, ActionIds.share};
    }

    @Override
    public String[] getActionLabels() {
        return new String[]{"ConnectWifi", "Copy", "Share"};
    }

    @Override
    public int[] getActionIcons() {
        return new int[]{IconIds.CONNECT_WIFI, IconIds.copy, IconIds.share};
    }

    @Override
    public void performAction(String tag) {
        switch (tag) {
            case "ConnectWifi":
                // The password goes to the clipboard before the Wi-Fi settings open. A null
                // password skips the copy, but the settings still open.
                if (this.model.getPassword() != null) {
                    ResultActions.INSTANCE.copy(getActivity(), this.model.getPassword());
                }
                ResultActions.INSTANCE.connectWifi(getActivity());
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
