/*
 * Shared type-0 setting entry for history; mask 24 sets an empty description and visible true.
 */
package app.create;

import com.simple.app.qrcodeqr.barcode.R;

public final class HistoryItem extends SettingItem {
	public static final HistoryItem instance = new HistoryItem();

	private HistoryItem() {
		super(0, R.drawable.svg_history_select, R.string.history, null, false, 24, null);
	}
}
