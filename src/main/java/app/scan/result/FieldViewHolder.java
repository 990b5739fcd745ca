/*
 * Finds a row's name, value and area text views by id once and exposes them read-only, so the same
 * three views serve every later bind of this holder.
 */
package app.scan.result;

import android.view.View;
import android.widget.TextView;

import com.simple.app.qrcodeqr.barcode.R;

import kotlin.jvm.internal.Intrinsics;

public final class FieldViewHolder extends ResultViewHolder {
  private final TextView name;
  private final TextView value;
  private final TextView area;

  /**
   * Construction fails if the layout lacks any of the three ids, or if one of them is not a
   * TextView.
   */
  public FieldViewHolder(View itemView) {
    super(itemView, null);
    Intrinsics.checkNotNullParameter(itemView, "itemView");
    View view = itemView.findViewById(R.id.tv_name);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.tv_name)");
    this.name = (TextView) view;
    view = itemView.findViewById(R.id.tv_value);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.tv_value)");
    this.value = (TextView) view;
    view = itemView.findViewById(R.id.tv_area);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.tv_area)");
    this.area = (TextView) view;
  }

  public final TextView getArea() {
    return this.area;
  }

  public final TextView getName() {
    return this.name;
  }

  public final TextView getValue() {
    return this.value;
  }
}
