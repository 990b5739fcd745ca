/*
 * Builds the actions and result rows shown for a scanned ISBN. The constructor reads the
 * configured country code and picks three parallel five-entry arrays: label ids, icon ids and
 * string tags, where one index describes one action. The getters hand these arrays out as they
 * are. When a tag comes back to performAction, it is matched to a ResultActions search that
 * receives this handler and the ISBN, and unmatched tags such as Copy and Share go to the base
 * handler. getResultItems gives a single row holding the ISBN.
 */
package app.result;

import android.app.Activity;

import actions.ResultActions;
import app.scan.ActionIds;
import app.scan.BaseResultHandler;
import app.scan.IconIds;
import app.scan.ResultHandlerConfig;
import parse.result.IsbnResult;

import java.util.ArrayList;

public final class BookResultHandler extends BaseResultHandler {
  /**
   * The parsed ISBN result; its getIsbn value is the query for each search action and the text of
   * the only result row.
   */
  private final IsbnResult parsedModel;
  
  /**
   * Label ids returned by getActionIds; index i matches iconIds[i] and actionTags[i].
   */
  private final int[] labelIds;
  
  private final int[] iconIds;
  
  /**
   * Tags naming each action, returned by getActionLabels and later passed back into performAction.
   */
  private final String[] actionTags;
  
  public BookResultHandler(Activity activity, IsbnResult parsedModel, ResultHandlerConfig resultHandlerConfig) {
    super(activity, parsedModel, resultHandlerConfig);
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parsedModel, "parsedModel");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resultHandlerConfig, "resultHandlerConfig");
    this.parsedModel = parsedModel;
    // The offered search providers depend on the configured region code.
    String countryCode = resultHandlerConfig.getCountryCode();
    // Codes other than JP, IQ, IN and DE take the default case, so for example "US" gives book,
    // web and product search, then copy and share. All three switches must list the same codes
    // with entries in the same order so the arrays stay aligned.
    switch (countryCode) {
      case "JP":
        this.labelIds = new int[] { ActionIds.yahooSearch, ActionIds.rakutenSearch, ActionIds.bookSearch, ActionIds.copy, ActionIds.share };
        break;
      case "IQ":
        this.labelIds = new int[] { ActionIds.webSearch, ActionIds.bookSearch, ActionIds.amazonSearch, ActionIds.copy, ActionIds.share };
        break;
      case "IN":
        this.labelIds = new int[] { ActionIds.webSearch, ActionIds.amazonSearch, ActionIds.productSearch, ActionIds.copy, ActionIds.share };
        break;
      case "DE":
        this.labelIds = new int[] { ActionIds.webSearch, ActionIds.amazonSearch, ActionIds.bookSearch, ActionIds.copy, ActionIds.share };
        break;
      default:
        this.labelIds = new int[] { ActionIds.bookSearch, ActionIds.webSearch, ActionIds.productSearch, ActionIds.copy, ActionIds.share };
        break;
    } 
    // The code is read again so the icons follow the same case that was chosen for the labels.
    countryCode = resultHandlerConfig.getCountryCode();
    switch (countryCode) {
      case "JP":
        this.iconIds = new int[] { IconIds.yahooSearch, IconIds.rakutenSearch, IconIds.bookSearch, IconIds.copy, IconIds.share };
        break;
      case "IQ":
        this.iconIds = new int[] { IconIds.webSearch, IconIds.bookSearch, IconIds.amazonSearch, IconIds.copy, IconIds.share };
        break;
      case "IN":
        this.iconIds = new int[] { IconIds.webSearch, IconIds.amazonSearch, IconIds.productSearch, IconIds.copy, IconIds.share };
        break;
      case "DE":
        this.iconIds = new int[] { IconIds.webSearch, IconIds.amazonSearch, IconIds.bookSearch, IconIds.copy, IconIds.share };
        break;
      default:
        this.iconIds = new int[] { IconIds.bookSearch, IconIds.webSearch, IconIds.productSearch, IconIds.copy, IconIds.share };
        break;
    } 
    // Tags keep the same order as the two arrays above, since one index is used across all three;
    // each search tag here has a matching case in performAction.
    countryCode = resultHandlerConfig.getCountryCode();
    switch (countryCode) {
      case "JP":
        this.actionTags = new String[] { "YahooSearch", "RakutenSearch", "BookSearch", "Copy", "Share" };
        break;
      case "IQ":
        this.actionTags = new String[] { "WebSearch", "BookSearch", "AmazonSearch", "Copy", "Share" };
        break;
      case "IN":
        this.actionTags = new String[] { "WebSearch", "AmazonSearch", "ProductSearch", "Copy", "Share" };
        break;
      case "DE":
        this.actionTags = new String[] { "WebSearch", "AmazonSearch", "BookSearch", "Copy", "Share" };
        break;
      default:
        this.actionTags = new String[] { "BookSearch", "WebSearch", "ProductSearch", "Copy", "Share" };
        break;
    } 
  }
  
  @Override
  public int[] getActionIds() {
    // Returns the field itself, so writes to the returned array change what later calls see.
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
    // The default case is written first but runs only for tags no other case matches, for example
    // "Copy" or "Share".
    switch (tag) {
      default:
        super.performAction(tag);
        return;
      case "WebSearch":
        ResultActions.INSTANCE.searchWeb(this, this.parsedModel.getIsbn());
        return;
      case "ProductSearch":
        ResultActions.INSTANCE.searchProduct(this, this.parsedModel.getIsbn());
        return;
      case "BookSearch":
        ResultActions.INSTANCE.searchBook(this, this.parsedModel.getIsbn());
        return;
      case "AmazonSearch":
        ResultActions.INSTANCE.searchAmazon(this, this.parsedModel.getIsbn());
        return;
      case "YahooSearch":
        ResultActions.INSTANCE.searchYahoo(this, this.parsedModel.getIsbn());
        return;
      case "RakutenSearch":
        // RakutenSearch leaves the switch here and is handled by the call that follows it.
        break;
    } 
    ResultActions.INSTANCE.searchRakuten(this, this.parsedModel.getIsbn());
  }
  
  @Override
  public ArrayList<ResultItem> getResultItems() {
    // A single row with key -3 and the ISBN text.
    return kotlin.collections.CollectionsKt.arrayListOf(new ResultItem[] { new ResultItem(-3, this.parsedModel.getIsbn()) });
  }
}
