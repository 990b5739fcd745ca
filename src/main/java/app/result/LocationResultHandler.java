/*
 * Offers map actions for a scanned geographic location. The constructor fixes four parallel
 * entries (show map, directions, copy and share) as label ids, icon ids and tags, with no
 * dependence on the configuration. performAction turns ShowMap and Directions into ResultActions
 * calls on the activity, using the coordinates and the result's URI, and leaves all other tags to
 * the base handler. getResultItems lists longitude and latitude, plus the query when one is set.
 */
package app.result;

import android.app.Activity;

import actions.ResultActions;
import app.scan.ActionIds;
import app.scan.BaseResultHandler;
import app.scan.IconIds;
import app.scan.ResultHandlerConfig;
import parse.result.GeoResult;

import java.util.ArrayList;
import java.util.List;

public final class LocationResultHandler extends BaseResultHandler {
  private final GeoResult parseModel;
  
  private final int[] labelIds;
  
  private final int[] iconIds;
  
  private final String[] actionTags;
  
  public LocationResultHandler(Activity activity, GeoResult parseModel, ResultHandlerConfig resultHandlerConfig) {
    super(activity, parseModel, resultHandlerConfig);
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parseModel, "parseModel");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resultHandlerConfig, "resultHandlerConfig");
    this.parseModel = parseModel;
    // The three arrays are parallel; index 0 is the map action in each.
    this.labelIds = new int[] { ActionIds.showMap, ActionIds.directions, ActionIds.copy, ActionIds.share };
    this.iconIds = new int[] { IconIds.showMap, IconIds.directions, IconIds.copy, IconIds.share };
    this.actionTags = new String[] { "ShowMap", "Directions", "Copy", "Share" };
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
  public List<ResultItem> getResultItems() {
    // Longitude comes before latitude; both pass through String.valueOf, so for example 13.4
    // becomes "13.4".
    ArrayList<ResultItem> list = kotlin.collections.CollectionsKt.arrayListOf(new ResultItem[] { new ResultItem(ActionIds.longitude, String.valueOf(this.parseModel.getLongitude())), new ResultItem(ActionIds.latitude, String.valueOf(this.parseModel.getLatitude())) });
    CharSequence charSequence = this.parseModel.getQuery();
    // Only list the query when it is present and not blank.
    if (charSequence != null && charSequence.length() != 0) {
      String query = this.parseModel.getQuery();
      // A query of "  " passes the length check above but is blank, so it adds no row.
      if (query != null && !kotlin.text.StringsKt.isBlank(query))
        list.add(new ResultItem(ActionIds.query, String.valueOf(this.parseModel.getQuery()))); 
    } 
    return list;
  }
  
  @Override
  public void performAction(String tag) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tag, "tag");
    // Matches on hashCode and then confirms with equals; a different string with the same hash
    // fails the equals, breaks out, and reaches the base handler below.
    switch (tag.hashCode()) {
      default:
        super.performAction(tag);
        return;
      case -563041025:
        if (!tag.equals("ShowMap"))
          break; 
        ResultActions.INSTANCE.showMap(getActivity(), this.parseModel.toUri());
        return;
      case -2077047564:
        if (!tag.equals("Directions"))
          break; 
        // Directions receive latitude first, then longitude, then the URI.
        ResultActions.INSTANCE.showDirections(getActivity(), this.parseModel.getLatitude(), this.parseModel.getLongitude(), this.parseModel.toUri());
        return;
    } 
    super.performAction(tag);
  }
}
