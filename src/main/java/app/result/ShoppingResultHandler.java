/*
 * Builds the actions and a result row for a scanned product code. The constructor uses the
 * configured country code to select parallel arrays of label ids, icon ids and tags. Their length
 * varies: three entries by default, four for MX and DE, and five for JP. performAction sends each
 * search tag to ResultActions with this handler and the product id, and passes other tags to the
 * base handler. The only result row shows the base handler's text, not the product id.
 */
package app.result;

import android.app.Activity;

import actions.ResultActions;
import app.scan.ActionIds;
import app.scan.BaseResultHandler;
import app.scan.IconIds;
import app.scan.ResultHandlerConfig;
import parse.result.ParsedProductModel;

import java.util.ArrayList;

public final class ShoppingResultHandler extends BaseResultHandler {
  /**
   * Supplies the product id used as the query for each search action.
   */
  private final ParsedProductModel parsedModel;
  
  private final int[] labelIds;
  
  private final int[] iconIds;
  
  private final String[] actionTags;
  
  public ShoppingResultHandler(Activity activity, ParsedProductModel parsedModel, ResultHandlerConfig resultHandlerConfig) {
    super(activity, parsedModel, resultHandlerConfig);
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parsedModel, "parsedModel");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resultHandlerConfig, "resultHandlerConfig");
    this.parsedModel = parsedModel;
    // The offered search providers depend on the configured region code.
    String countryCode = resultHandlerConfig.getCountryCode();
    // Any code other than MX, JP or DE gets only web search, copy and share, so for example "FR"
    // yields three entries.
    switch (countryCode) {
      case "MX":
        this.labelIds = new int[] { ActionIds.webSearch, ActionIds.productSearch, ActionIds.copy, ActionIds.share };
        break;
      case "JP":
        this.labelIds = new int[] { ActionIds.yahooSearch, ActionIds.rakutenSearch, ActionIds.webSearch, ActionIds.copy, ActionIds.share };
        break;
      case "DE":
        this.labelIds = new int[] { ActionIds.webSearch, ActionIds.ebaySearch, ActionIds.copy, ActionIds.share };
        break;
      default:
        this.labelIds = new int[] { ActionIds.webSearch, ActionIds.copy, ActionIds.share };
        break;
    } 
    // The code is read again so the icon array takes the same case as the labels, and so the same
    // length and order.
    countryCode = resultHandlerConfig.getCountryCode();
    switch (countryCode) {
      case "MX":
        this.iconIds = new int[] { IconIds.webSearch, IconIds.productSearch, IconIds.copy, IconIds.share };
        break;
      case "JP":
        this.iconIds = new int[] { IconIds.yahooSearch, IconIds.rakutenSearch, IconIds.webSearch, IconIds.copy, IconIds.share };
        break;
      case "DE":
        this.iconIds = new int[] { IconIds.webSearch, IconIds.ebaySearch, IconIds.copy, IconIds.share };
        break;
      default:
        this.iconIds = new int[] { IconIds.webSearch, IconIds.copy, IconIds.share };
        break;
    } 
    countryCode = resultHandlerConfig.getCountryCode();
    // Each tag here must match a case in performAction, or it falls through to the base handler.
    switch (countryCode) {
      case "MX":
        this.actionTags = new String[] { "WebSearch", "ProductSearch", "Copy", "Share" };
        break;
      case "JP":
        this.actionTags = new String[] { "YahooSearch", "RakutenSearch", "WebSearch", "Copy", "Share" };
        break;
      case "DE":
        this.actionTags = new String[] { "WebSearch", "EbaySearch", "Copy", "Share" };
        break;
      default:
        this.actionTags = new String[] { "WebSearch", "Copy", "Share" };
        break;
    } 
  }
  
  @Override
  public int[] getActionIds() {
    return this.labelIds;
  }
  
  @Override
  public String[] getActionLabels() {
    return this.actionTags;
  }
  
  @Override
  public int[] getActionIcons() {
    return this.iconIds;
  }
  
  @Override
  public void performAction(String tag) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tag, "tag");
    // Unmatched tags, including Copy and Share, reach the default branch and the base handler.
    switch (tag) {
      default:
        super.performAction(tag);
        return;
      case "WebSearch":
        ResultActions.INSTANCE.searchWeb(this, this.parsedModel.getProductId());
        return;
      case "YahooSearch":
        ResultActions.INSTANCE.searchYahoo(this, this.parsedModel.getProductId());
        return;
      case "ProductSearch":
        ResultActions.INSTANCE.searchProduct(this, this.parsedModel.getProductId());
        return;
      case "RakutenSearch":
        ResultActions.INSTANCE.searchRakuten(this, this.parsedModel.getProductId());
        return;
      case "EbaySearch":
        // EbaySearch exits the switch and runs the eBay search that follows it.
        break;
    } 
    ResultActions.INSTANCE.searchEbay(this, this.parsedModel.getProductId());
  }
  
  @Override
  public ArrayList<ResultItem> getResultItems() {
    // The row uses getText() from the base handler under key -5, not the product id.
    return kotlin.collections.CollectionsKt.arrayListOf(new ResultItem[] { new ResultItem(-5, getText()) });
  }
}
