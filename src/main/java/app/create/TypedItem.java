/*
 * Root of the list entries; stores an integer type code that is set once at construction, and the
 * public constructor ignores its marker.
 */
package app.create;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class TypedItem {
	private final int type;

	private TypedItem(int type) {
		this.type = type;
	}

	public TypedItem(int type, DefaultConstructorMarker marker) {
		this(type);
	}

	public final int getType() {
		return this.type;
	}
}
