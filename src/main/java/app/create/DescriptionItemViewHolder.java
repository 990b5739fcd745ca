/*
 * Setting row holder that shows the description; mask 4 overrides the passed false, so ivMore
 * shows too.
 */
package app.create;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DescriptionItemViewHolder extends BaseSettingViewHolder {
	public DescriptionItemViewHolder(View itemView) {
		super(itemView, true, false, 4, null);
		Intrinsics.checkNotNullParameter(itemView, "itemView");
	}
}
