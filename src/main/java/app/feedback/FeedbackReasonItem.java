/*
 * Pairs a reason text with a mutable selected flag; equality and hashing cover both fields.
 */
package app.feedback;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FeedbackReasonItem implements Serializable {
    private final String content;
    private boolean selected;

    public FeedbackReasonItem(String content, boolean selected) {
        Intrinsics.checkNotNullParameter(content, "content");
        this.content = content;
        this.selected = selected;
    }

    // Bit 2 of the mask selects the default value false for selected
    public FeedbackReasonItem(String content, boolean selected, int mask, DefaultConstructorMarker marker) {
        // For example, mask 2 with selected true still yields false, while mask 0 keeps the value
        // passed in.
        this(content, (mask & 2) != 0 ? false : selected);
    }

    public final String getContent() {
        return this.content;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeedbackReasonItem)) {
            return false;
        }
        FeedbackReasonItem other = (FeedbackReasonItem) obj;
        // Equality includes the mutable flag, so toggling an item changes both what it equals and
        // its hash; items used as keys in hashed collections should not be toggled.
        return Intrinsics.areEqual(this.content, other.content) && this.selected == other.selected;
    }

    @Override
    public int hashCode() {
        // Content hash times 31, plus 1 when selected; for example content "a" (hash 97) gives
        // 3007 unselected and 3008 selected.
        int result = this.content.hashCode() * 31;
        boolean selectedFlag = this.selected;
        int selectedBit = selectedFlag ? 1 : 0;
        if (selectedBit != 0) {
            selectedBit = 1;
        }
        return result + selectedBit;
    }

    @Override
    public String toString() {
        return "FeedbackReasonItem(content=" + this.content + ", selected=" + this.selected + ")";
    }
}
