/*
 * Base holder for setting rows that shows or hides the tvDesc description and the ivMore image
 * from two flags, and moves the title down when a description is present. Subclasses call the
 * masked constructor, whose bits pick defaults, so each subclass fixes one layout variant at
 * construction and nothing is rebound later.
 */
package app.create;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.simple.app.qrcodeqr.barcode.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseSettingViewHolder extends BaseViewHolder {
	private BaseSettingViewHolder(View itemView, boolean withDesc, boolean withMore) {
		super(itemView, null);

		TextView desTV = itemView.findViewById(R.id.tvDesc);
		Intrinsics.checkNotNullExpressionValue(desTV, "desTV");
		desTV.setVisibility(withDesc ? View.VISIBLE : View.GONE);
		TextView titleTV = itemView.findViewById(R.id.tvTitle);
		// With a description the title gets the dp_18 top margin, without one it gets zero; either
		// way the margin is set only when the title's layout params support margins.
		if (withDesc) {
			ViewGroup.LayoutParams layoutParams = titleTV.getLayoutParams();
			ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
			if (marginLayoutParams != null) {
				marginLayoutParams.topMargin = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_18);
			}
		} else {
			ViewGroup.LayoutParams layoutParams = titleTV.getLayoutParams();
			ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
			if (marginLayoutParams != null) {
				marginLayoutParams.topMargin = 0;
			}
		}

		ImageView moreIV = itemView.findViewById(R.id.ivMore);
		Intrinsics.checkNotNullExpressionValue(moreIV, "moreIV");
		moreIV.setVisibility(withMore ? View.VISIBLE : View.GONE);
	}

	// mask bits 2 and 4 replace withDesc and withMore with their defaults
	public BaseSettingViewHolder(View itemView, boolean withDesc, boolean withMore, int mask, DefaultConstructorMarker marker) {
		// Example: mask 6 with false, false gives withDesc false and withMore true.
		this(itemView, (mask & 2) != 0 ? false : withDesc, (mask & 4) != 0 ? true : withMore, null);
	}

	public BaseSettingViewHolder(View itemView, boolean withDesc, boolean withMore, DefaultConstructorMarker marker) {
		this(itemView, withDesc, withMore);
	}
}
