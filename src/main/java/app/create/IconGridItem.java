/*
 * Immutable grid cell of type 3 that holds an icon resource, a title resource and whether the icon
 * is tinted, with value equality over all three.
 */
package app.create;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IconGridItem extends TypedItem {

	private final int icon;
	private final boolean needTint;

	private final int title;

	public IconGridItem(int icon, int title, boolean needTint) {
		super(3, null);
		this.icon = icon;
		this.title = title;
		this.needTint = needTint;
	}

	// mask bit 4 replaces needTint with its default
	public IconGridItem(int icon, int title, boolean needTint, int mask, DefaultConstructorMarker marker) {
		// Mask bit 4 makes needTint true whatever value was passed.
		this(icon, title, (mask & 4) != 0 ? true : needTint);
	}

	public final int getIcon() {
		return this.icon;
	}

	public final boolean isNeedTint() {
		return this.needTint;
	}

	public final int getTitle() {
		return this.title;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof IconGridItem)) {
			return false;
		}
		IconGridItem other = (IconGridItem) obj;
		if (this.icon != other.icon) {
			return false;
		}
		if (this.title != other.title) {
			return false;
		}
		if (this.needTint != other.needTint) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Example: icon 2, title 3, needTint true gives (2*31+3)*31+1 = 2016; large resource ids
		// simply wrap in int arithmetic.
		int hashCode = ((this.icon * 31) + this.title) * 31;
		int i = this.needTint ? 1 : 0;
		return hashCode + i;
	}

	@Override
	public String toString() {
		return "CreatorGridItem(icon=" + this.icon + ", title=" + this.title + ", needTint=" + this.needTint + ")";
	}
}
