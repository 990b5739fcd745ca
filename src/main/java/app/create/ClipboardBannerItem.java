/*
 * Setting entry of type 1 that carries clipboard text, shown with the clipboard icon and title,
 * and uses that text as the row description; equality and hashing use only that text.
 */
package app.create;

import com.simple.app.qrcodeqr.barcode.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ClipboardBannerItem extends SettingItem {

	private final String clipboardText;

	public ClipboardBannerItem() {
		// Mask bit 1 is set, so the null is replaced by an empty string before the null check
		// runs.
		this(null, 1, null);
	}

	public ClipboardBannerItem(String clipboardText) {
		// Mask 16 forces visible to true, while the text becomes the description.
		super(1, R.drawable.svg_shear_plate, R.string.clipboard, clipboardText, false, 16, null);
		Intrinsics.checkNotNullParameter(clipboardText, "clipboardText");
		this.clipboardText = clipboardText;
	}

	// mask bit 1 replaces clipboardText with an empty string
	public ClipboardBannerItem(String clipboardText, int mask, DefaultConstructorMarker marker) {
		this((mask & 1) != 0 ? "" : clipboardText);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ClipboardBannerItem)) {
			return false;
		}
		ClipboardBannerItem clipboardBannerItem = (ClipboardBannerItem) obj;
		if (!Intrinsics.areEqual(this.clipboardText, clipboardBannerItem.clipboardText)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return this.clipboardText.hashCode();
	}

	@Override
	public String toString() {
		return "CreatorClipboardBannerItem(clipboardText=" + this.clipboardText + ")";
	}
}
