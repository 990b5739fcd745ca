/*
 * Looks up five child views of one result row once, when the holder is built, and keeps them in
 * final fields: one image view and four text views. Binding code then reads them through the
 * getters instead of searching the row again on every bind.
 */
package app.scan.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.simple.app.qrcodeqr.barcode.R;

import kotlin.jvm.internal.Intrinsics;

public final class AmazonViewHolder extends ResultViewHolder {
  private final ImageView amazonIcon;
  private final TextView amazonTitle;
  private final TextView amazonPrice;
  private final TextView amazonCode;
  private final TextView area;

  /**
   * The row layout must contain all five ids with matching view types. A missing id makes
   * findViewById return null, so the not-null check fails, and a wrong type fails at the cast.
   * Each lookup reuses the one local view variable.
   */
  public AmazonViewHolder(View itemView) {
    super(itemView, null);
    Intrinsics.checkNotNullParameter(itemView, "itemView");
    View view = itemView.findViewById(R.id.iv_amazon);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.iv_amazon)");
    this.amazonIcon = (ImageView) view;
    view = itemView.findViewById(R.id.tv_amazon_title);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.tv_amazon_title)");
    this.amazonTitle = (TextView) view;
    view = itemView.findViewById(R.id.tv_amazon_price);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.tv_amazon_price)");
    this.amazonPrice = (TextView) view;
    view = itemView.findViewById(R.id.tv_amazon_code);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.tv_amazon_code)");
    this.amazonCode = (TextView) view;
    view = itemView.findViewById(R.id.tv_area);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.tv_area)");
    this.area = (TextView) view;
  }

  public final ImageView getIcon() {
    return this.amazonIcon;
  }

  public final TextView getArea() {
    return this.area;
  }

  public final TextView getCode() {
    return this.amazonCode;
  }

  public final TextView getPrice() {
    return this.amazonPrice;
  }

  public final TextView getTitle() {
    return this.amazonTitle;
  }
}
