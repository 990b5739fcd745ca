/*
 * Keeps references to a row's icon image and name label, looked up once at construction and handed
 * out by the getters for each bind.
 */
package app.scan.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.simple.app.qrcodeqr.barcode.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holder for ResultButtonAdapter buttons. It extends RecyclerView.ViewHolder directly, not
 * ResultViewHolder.
 */
public final class IconViewHolder extends RecyclerView.ViewHolder {
  private final ImageView icon;
  private final TextView name;

  /**
   * The lookups are assigned without a cast. A layout lacking iv_icon or tv_name still fails the
   * not-null checks, and a view of the wrong type under either id fails the assignment.
   */
  public IconViewHolder(View itemView) {
    super(itemView);
    Intrinsics.checkNotNullParameter(itemView, "itemView");
    ImageView imageView = itemView.findViewById(R.id.iv_icon);
    Intrinsics.checkNotNullExpressionValue(imageView, "itemView.findViewById(R.id.iv_icon)");
    this.icon = imageView;
    TextView textView = itemView.findViewById(R.id.tv_name);
    Intrinsics.checkNotNullExpressionValue(textView, "itemView.findViewById(R.id.tv_name)");
    this.name = textView;
  }

  public final ImageView getIcon() {
    return this.icon;
  }

  public final TextView getName() {
    return this.name;
  }
}
