/*
 * Handles a product-code result and picks its search actions from the configured country code. DE
 * and HK add Amazon, US adds Amazon and eBay, JP puts Yahoo and Rakuten ahead of web search, and
 * any other code gets only web search, copy and share. The constructor runs three matching
 * switches to build index-aligned id, icon and label arrays. performAction maps each search label
 * to a ResultActions call on the text from extractText, and unmatched tags such as Copy and Share
 * fall through to BaseResultHandler.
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
import parse.ParseResult;
import parse.result.ExpandedProductResult;
import parse.result.ProductResult;

public final class ProductResultHandler extends BaseResultHandler {
    private final String[] actionLabels;
    private final int[] actionIds;
    private final int[] actionIcons;
    private final ProductResult model;

    public ProductResultHandler(Activity activity, ProductResult parsedModel, ResultHandlerConfig resultHandlerConfig) {
        super(activity, parsedModel, resultHandlerConfig);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(parsedModel, "parsedModel");
        Intrinsics.checkNotNullParameter(resultHandlerConfig, "resultHandlerConfig");
        this.model = parsedModel;

        // The offered actions depend on the configured region code.
        int[] resIds;
        String[] labels;
        // getCountryCode must not return null, because hashCode is called on it. Matching is
        // case-sensitive: "us" has a different hash, reaches default and gets the three-action
        // list.
        String text = resultHandlerConfig.getCountryCode();
        switch (text.hashCode()) {
            // When a hash matches but equals fails, the case still assigns the default list, so
            // every path leaves resIds set before it is stored.
            case 2177:
                if (text.equals("DE")) {
                    resIds = new int[]{ActionIds.WEB_SEARCH, ActionIds.AMAZON_SEARCH, ActionIds.COPY, ActionIds.SHARE};
                    break;
                }
                resIds = new int[]{ActionIds.WEB_SEARCH, ActionIds.COPY, ActionIds.SHARE};
                break;
            case 2307:
                if (text.equals("HK")) {
                    resIds = new int[]{ActionIds.WEB_SEARCH, ActionIds.AMAZON_SEARCH, ActionIds.COPY, ActionIds.SHARE};
                    break;
                }
                resIds = new int[]{ActionIds.WEB_SEARCH, ActionIds.COPY, ActionIds.SHARE};
                break;
            case 2374:
                if (text.equals("JP")) {
                    // For JP the ids run Yahoo, Rakuten, web search, copy, share; the icon and
                    // label switches below must list the same five in the same order.
                    resIds = new int[]{ActionIds.YAHOO_SEARCH, ActionIds.RAKUTEN_SEARCH, ActionIds.WEB_SEARCH, ActionIds.COPY, ActionIds.SHARE};
                    break;
                }
                resIds = new int[]{ActionIds.WEB_SEARCH, ActionIds.COPY, ActionIds.SHARE};
                break;
            case 2718:
                if (text.equals("US")) {
                    resIds = new int[]{ActionIds.WEB_SEARCH, ActionIds.AMAZON_SEARCH, ActionIds.EBAY_SEARCH, ActionIds.COPY, ActionIds.SHARE};
                    break;
                }
                resIds = new int[]{ActionIds.WEB_SEARCH, ActionIds.COPY, ActionIds.SHARE};
                break;
            default:
                resIds = new int[]{ActionIds.WEB_SEARCH, ActionIds.COPY, ActionIds.SHARE};
                break;
        }
        this.actionIds = resIds;

        // The country code is read again for each array. These three switches must be edited
        // together, because adding a country to only one would give arrays of different lengths.
        text = resultHandlerConfig.getCountryCode();
        switch (text.hashCode()) {
            case 2177:
                if (text.equals("DE")) {
                    resIds = new int[]{IconIds.WEB_SEARCH, IconIds.AMAZON_SEARCH, IconIds.COPY, IconIds.SHARE};
                    break;
                }
                resIds = new int[]{IconIds.WEB_SEARCH, IconIds.COPY, IconIds.SHARE};
                break;
            case 2307:
                if (text.equals("HK")) {
                    resIds = new int[]{IconIds.WEB_SEARCH, IconIds.AMAZON_SEARCH, IconIds.COPY, IconIds.SHARE};
                    break;
                }
                resIds = new int[]{IconIds.WEB_SEARCH, IconIds.COPY, IconIds.SHARE};
                break;
            case 2374:
                if (text.equals("JP")) {
                    resIds = new int[]{IconIds.YAHOO_SEARCH, IconIds.RAKUTEN_SEARCH, IconIds.WEB_SEARCH, IconIds.COPY, IconIds.SHARE};
                    break;
                }
                resIds = new int[]{IconIds.WEB_SEARCH, IconIds.COPY, IconIds.SHARE};
                break;
            case 2718:
                if (text.equals("US")) {
                    resIds = new int[]{IconIds.WEB_SEARCH, IconIds.AMAZON_SEARCH, IconIds.EBAY_SEARCH, IconIds.COPY, IconIds.SHARE};
                    break;
                }
                resIds = new int[]{IconIds.WEB_SEARCH, IconIds.COPY, IconIds.SHARE};
                break;
            default:
                resIds = new int[]{IconIds.WEB_SEARCH, IconIds.COPY, IconIds.SHARE};
                break;
        }
        this.actionIcons = resIds;
        text = resultHandlerConfig.getCountryCode();
        switch (text.hashCode()) {
            case 2177:
                if (text.equals("DE")) {
                    labels = new String[]{"WebSearch", "AmazonSearch", "Copy", "Share"};
                    break;
                }
                labels = new String[]{"WebSearch", "Copy", "Share"};
                break;
            case 2307:
                if (text.equals("HK")) {
                    labels = new String[]{"WebSearch", "AmazonSearch", "Copy", "Share"};
                    break;
                }
                labels = new String[]{"WebSearch", "Copy", "Share"};
                break;
            case 2374:
                if (text.equals("JP")) {
                    labels = new String[]{"YahooSearch", "RakutenSearch", "WebSearch", "Copy", "Share"};
                    break;
                }
                labels = new String[]{"WebSearch", "Copy", "Share"};
                break;
            case 2718:
                if (text.equals("US")) {
                    // For a US config each array holds five entries, and label index 2,
                    // EbaySearch, lines up with ActionIds.EBAY_SEARCH and IconIds.EBAY_SEARCH.
                    labels = new String[]{"WebSearch", "AmazonSearch", "EbaySearch", "Copy", "Share"};
                    break;
                }
                labels = new String[]{"WebSearch", "Copy", "Share"};
                break;
            default:
                labels = new String[]{"WebSearch", "Copy", "Share"};
                break;
        }
        this.actionLabels = labels;
    }

    /**
     * Returns the normalized product id for a ProductResult and otherwise the raw text of an
     * ExpandedProductResult. ProductResult is tested first, so it wins for any object that is
     * both. Any other type throws IllegalArgumentException naming its class.
     */
    private final String extractText(ParseResult parseResult) {
        if (parseResult instanceof ProductResult) {
            return ((ProductResult) parseResult).getNormalizedProductId();
        }
        if (parseResult instanceof ExpandedProductResult) {
            return ((ExpandedProductResult) parseResult).getRawText();
        }
        throw new IllegalArgumentException(parseResult.getClass().toString());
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
        // Every search case passes this handler and the extracted text, then returns at once; the
        // default case only breaks, so any other tag reaches the base class.
        switch (tag) {
            case "EbaySearch":
                ResultActions.INSTANCE.searchEbay(this, extractText(this.model));
                return;
            case "YahooSearch":
                ResultActions.INSTANCE.searchYahoo(this, extractText(this.model));
                return;
            case "RakutenSearch":
                ResultActions.INSTANCE.searchRakuten(this, extractText(this.model));
                return;
            case "ProductSearch":
                ResultActions.INSTANCE.searchProduct(this, extractText(this.model));
                return;
            case "WebSearch":
                ResultActions.INSTANCE.searchWeb(this, extractText(this.model));
                return;
            case "AmazonSearch":
                ResultActions.INSTANCE.searchAmazon(this, extractText(this.model));
                return;
            default:
                break;
        }
        super.performAction(tag);
    }

    @Override
    public ArrayList<ResultItem> getResultItems() {
        // The single item holds the inherited getText result under type -5, not the text that
        // extractText gives the searches.
        return CollectionsKt.arrayListOf(new ResultItem[]{new ResultItem(-5, getText())});
    }
}
