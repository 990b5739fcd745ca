/*
 * Wraps a row that needs no child lookups and only passes its view to the base holder.
 */
package app.scan.result;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyViewHolder extends ResultViewHolder {
  public EmptyViewHolder(View itemView) {
    super(itemView, null);
    Intrinsics.checkNotNullParameter(itemView, "itemView");
  }
}
