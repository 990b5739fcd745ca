/*
 * Setting row holder with both the description and ivMore hidden; mask 2 forces withDesc false.
 */
package app.create;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CompactItemViewHolder extends BaseSettingViewHolder {
	public CompactItemViewHolder(View itemView) {
		super(itemView, false, false, 2, null);
		Intrinsics.checkNotNullParameter(itemView, "itemView");
	}
}
