/*
 * Grid icon holder whose only job after construction is switching the ivIcon tint on or off.
 */
package app.create;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.simple.app.qrcodeqr.barcode.R;

import kotlin.jvm.internal.Intrinsics;

public final class IconViewHolder extends BaseViewHolder {
	public IconViewHolder(View itemView) {
		super(itemView, null);
		Intrinsics.checkNotNullParameter(itemView, "itemView");
	}

	/**
	 * True applies a single-color blue_0188FE tint; false passes null, which removes any tint so
	 * the drawable's own colors show.
	 */
	public final void setTinted(boolean tinted) {
		((ImageView) this.itemView.findViewById(R.id.ivIcon)).setImageTintList(tinted ? ColorStateList.valueOf(ContextCompat.getColor(this.itemView.getContext(), R.color.blue_0188FE)) : null);
	}
}
