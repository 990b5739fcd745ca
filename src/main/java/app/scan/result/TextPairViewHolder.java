/*
 * Holds the name and value text views of a two-column row, found once by id so later binds set
 * text without new lookups.
 */
package app.scan.result;

import android.view.View;
import android.widget.TextView;

import com.simple.app.qrcodeqr.barcode.R;

import kotlin.jvm.internal.Intrinsics;

public final class TextPairViewHolder extends ResultViewHolder {
  private final TextView name;
  private final TextView value;

  /**
   * Both tv_name and tv_value must be present as TextViews in the row layout, or the null check or
   * the cast fails.
   */
  public TextPairViewHolder(View itemView) {
    super(itemView, null);
    Intrinsics.checkNotNullParameter(itemView, "itemView");
    View view = itemView.findViewById(R.id.tv_name);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.tv_name)");
    this.name = (TextView) view;
    view = itemView.findViewById(R.id.tv_value);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.tv_value)");
    this.value = (TextView) view;
  }

  public final TextView getName() {
    return this.name;
  }

  public final TextView getValue() {
    return this.value;
  }
}
