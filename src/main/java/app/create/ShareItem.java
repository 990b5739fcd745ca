/*
 * Shared type-2 setting entry for sharing; mask 8 turns the null description into "", while
 * visible stays false.
 */
package app.create;

import com.simple.app.qrcodeqr.barcode.R;

public final class ShareItem extends SettingItem {
	public static final ShareItem instance = new ShareItem();

	private ShareItem() {
		super(2, R.drawable.svg_share, R.string.use_share, null, false, 8, null);
	}
}
