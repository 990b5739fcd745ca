/*
 * Caches a value text view and a second view found by id, keeping the second as a plain View so
 * any widget type can sit under that id.
 */
package app.scan.result;

import android.view.View;
import android.widget.TextView;

import com.simple.app.qrcodeqr.barcode.R;

import kotlin.jvm.internal.Intrinsics;

public final class ViewExpandHolder extends ResultViewHolder {
  private final TextView valueText;
  private final View expandView;

  /**
   * Only tv_value is cast, so it alone must be a TextView; view_expand just has to exist.
   */
  public ViewExpandHolder(View itemView) {
    super(itemView, null);
    Intrinsics.checkNotNullParameter(itemView, "itemView");
    View view = itemView.findViewById(R.id.tv_value);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.tv_value)");
    this.valueText = (TextView) view;
    view = itemView.findViewById(R.id.view_expand);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.view_expand)");
    this.expandView = view;
  }

  public final View getExpandView() {
    return this.expandView;
  }

  public final TextView getValueText() {
    return this.valueText;
  }
}
