/*
 * Holds one FAQ entry: an icon resource, non-null title and content, and an expanded flag that
 * FaqAdapter reads when binding a row.
 */
package faq;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FaqItem {

    private final int iconRes;

    private final String title;
    private final String content;
    /**
     * The only mutable field, set at construction or through setExpanded and read on each bind.
     */
    private boolean expanded;

    public FaqItem(int iconRes, String title, String content, boolean expanded) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        this.iconRes = iconRes;
        this.title = title;
        this.content = content;
        this.expanded = expanded;
    }

    // Default-argument constructor: bit 8 of the mask leaves expanded at false.
    public FaqItem(int iconRes, String title, String content, boolean expanded, int mask, DefaultConstructorMarker marker) {
        // With mask 8 and expanded true the result is still false; a mask without that bit passes
        // expanded through.
        this(iconRes, title, content, (mask & 8) != 0 ? false : expanded);
    }

    public final String getContent() {
        return this.content;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isExpanded() {
        return this.expanded;
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
