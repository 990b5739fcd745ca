/*
 * getActionIds, getActionLabels and getActionIcons return parallel arrays that must stay in the
 * same order, since index i of each describes one action. performAction receives a label and
 * handles the three contact labels itself; Copy, Share and any other label go to
 * BaseResultHandler. getResultItems wraps the whole scanned text in a single item.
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
import parse.result.AddressBookResult;

/**
 * Contact card: add it as a contact, call its first number, write to its addresses.
 */
public final class AddressBookResultHandler extends BaseResultHandler {
    private final AddressBookResult model;

    public AddressBookResultHandler(Activity activity, AddressBookResult parsedModel, ResultHandlerConfig resultHandlerConfig) {
        super(activity, parsedModel, resultHandlerConfig);
        this.model = parsedModel;
    }

    @Override
    public int[] getActionIds() {
        return new int[]{ActionIds.ADD_CONTACT, ActionIds.CALL, ActionIds.SEND_EMAIL, ActionIds.copy, ActionIds.share};
    }

    @Override
    public String[] getActionLabels() {
        return new String[]{"AddContact", "Call", "SendEmail", "Copy", "Share"};
    }

    @Override
    public int[] getActionIcons() {
        return new int[]{IconIds.ADD_CONTACT, IconIds.CALL, IconIds.SEND_EMAIL, IconIds.copy, IconIds.share};
    }

    @Override
    public void performAction(String tag) {
        // Switching on a String throws NullPointerException for a null tag.
        switch (tag) {
            case "AddContact":
                // Hands every parsed field to addContact at once.
                ResultActions.INSTANCE.addContact(getActivity(), this.model.getNames(), this.model.getPhoneNumbers(), this.model.getEmails(), this.model.getAddresses(), this.model.getOrg(), this.model.getNote());
                break;
            case "Call":
                // Only the first number is called; a null or empty list does nothing.
                String[] numbers = this.model.getPhoneNumbers();
                if (numbers != null && numbers.length > 0) {
                    ResultActions.INSTANCE.call(getActivity(), "tel:" + numbers[0]);
                }
                break;
            case "SendEmail":
                // Only the addresses are passed; subject and body are null.
                ResultActions.INSTANCE.sendEmail(getActivity(), this.model.getEmails(), null, null);
                break;
            default:
                super.performAction(tag);
                break;
        }
    }

    @Override
    public ArrayList<ResultItem> getResultItems() {
        return CollectionsKt.arrayListOf(new ResultItem(-3, getText()));
    }
}
