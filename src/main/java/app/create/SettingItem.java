/*
 * Base for setting rows that adds icon and title resource ids, an optional description and a
 * visibility flag to the type code. Subclasses pass mask bits to fill in defaults.
 */
package app.create;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SettingItem extends TypedItem {

	private final String description;
	private final int iconRes;
	private final int titleRes;

	private final boolean visible;

	private SettingItem(int type, int iconRes, int titleRes, String description, boolean visible) {
		super(type, null);
		this.iconRes = iconRes;
		this.titleRes = titleRes;
		this.description = description;
		this.visible = visible;
	}

	// mask bits 8 and 0x10 replace description and visible with their defaults
	public SettingItem(int type, int iconRes, int titleRes, String description, boolean visible, int mask, DefaultConstructorMarker marker) {
		// Example: mask 24 (8 plus 0x10) with a null description gives description "" and visible
		// true.
		this(type, iconRes, titleRes, (mask & 8) != 0 ? "" : description, (mask & 0x10) != 0 ? true : visible, null);
	}

	/**
	 * No defaults are applied here, so a null description stays null.
	 */
	public SettingItem(int type, int iconRes, int titleRes, String description, boolean visible, DefaultConstructorMarker marker) {
		this(type, iconRes, titleRes, description, visible);
	}

	public final String getDescription() {
		return this.description;
	}

	public final int getIconRes() {
		return this.iconRes;
	}

	public final int getTitleRes() {
		return this.titleRes;
	}
}
