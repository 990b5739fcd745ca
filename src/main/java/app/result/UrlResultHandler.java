/*
 * Offers open, copy and share actions for a scanned link carried in an InstagramResult. The three
 * parallel arrays are fixed in the constructor, whatever the configuration. Only the Open tag is
 * handled here, by passing the parsed value to ResultActions.openUrl; every other tag goes to the
 * base handler. The single result row shows the same parsed value.
 */
package app.result;

import android.app.Activity;

import actions.ResultActions;
import app.scan.ActionIds;
import app.scan.BaseResultHandler;
import app.scan.IconIds;
import app.scan.ResultHandlerConfig;
import parse.result.InstagramResult;

import java.util.ArrayList;

public final class UrlResultHandler extends BaseResultHandler {
  private final InstagramResult parseModel;
  
  private final int[] labelIds;
  
  private final int[] iconIds;
  
  private final String[] actionTags;
  
  public UrlResultHandler(Activity activity, InstagramResult parseModel, ResultHandlerConfig resultHandlerConfig) {
    super(activity, parseModel, resultHandlerConfig);
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parseModel, "parseModel");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resultHandlerConfig, "resultHandlerConfig");
    this.parseModel = parseModel;
    this.labelIds = new int[] { ActionIds.open, ActionIds.copy, ActionIds.share };
    this.iconIds = new int[] { IconIds.open, IconIds.copy, IconIds.share };
    this.actionTags = new String[] { "Open", "Copy", "Share" };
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
    // The hash comparison is only a quick filter; equals confirms the tag, so a colliding string
    // still falls through to the base handler.
    if (tag.hashCode() == 2464362 && tag.equals("Open")) {
      ResultActions.INSTANCE.openUrl(this, this.parseModel.getParsedValue());
      return;
    } 
    super.performAction(tag);
  }
  
  @Override
  public ArrayList<ResultItem> getResultItems() {
    // A single row keyed -4 that holds the parsed value, the same string that Open passes on.
    return kotlin.collections.CollectionsKt.arrayListOf(new ResultItem[] { new ResultItem(-4, this.parseModel.getParsedValue()) });
  }
}
