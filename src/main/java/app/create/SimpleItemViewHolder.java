/*
 * Setting row holder with the description hidden and ivMore shown; mask 6 applies both defaults.
 */
package app.create;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SimpleItemViewHolder extends BaseSettingViewHolder {
	public SimpleItemViewHolder(View itemView) {
		super(itemView, false, false, 6, null);
		Intrinsics.checkNotNullParameter(itemView, "itemView");
	}
}
