/*
 * Holds one created-barcode history record: an id, the raw result, display text, format name, date
 * and time, a favorite flag, and two mutable flags for showing and ticking a selection checkbox.
 * equals and hashCode cover all nine fields in declaration order, so two items are equal only when
 * every field matches, the mutable flags included.
 */
package history;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CreateHistoryItem {
    private final long historyId;
    private final String result;
    private final String showContext;
    private final String createFormat;
    private final String date;
    private final String time;
    private final boolean isFavorite;
    /**
     * showCheck and check are the only mutable fields. Because equals and hashCode read them,
     * changing either after the item is put in a hash-based set or map changes its hash.
     */
    private boolean showCheck;
    private boolean check;

    public CreateHistoryItem(long historyId, String result, String showContext, String createFormat, String date, String time, boolean isFavorite, boolean showCheck, boolean check) {
        this.historyId = historyId;
        this.result = result;
        this.showContext = showContext;
        this.createFormat = createFormat;
        this.date = date;
        this.time = time;
        this.isFavorite = isFavorite;
        this.showCheck = showCheck;
        this.check = check;
    }

    /**
     * Kotlin default-argument constructor: mask bits 64, 128 and 256 stand for the seventh, eighth
     * and ninth parameters and set isFavorite, showCheck and check to false. For example, mask 192
     * forces showCheck and check false but keeps the given isFavorite.
     */
    public /* synthetic */ CreateHistoryItem(
            long historyId, String result, String showContext, String createFormat, String date,
            String time, boolean isFavorite, boolean showCheck, boolean check, int mask, DefaultConstructorMarker marker) {
        this(
                historyId,
                result,
                showContext,
                createFormat,
                date,
                time,
                (mask & 64) != 0 ? false : isFavorite,
                (mask & 128) != 0 ? false : showCheck,
                (mask & 256) != 0 ? false : check);
    }

    public final String getCreateFormat() {
        return this.createFormat;
    }

    public final long getHistoryId() {
        return this.historyId;
    }

    public final String getShowContext() {
        return this.showContext;
    }

    public final String getTime() {
        return this.time;
    }

    public final boolean isCheck() {
        return this.check;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CreateHistoryItem)) {
            return false;
        }
        CreateHistoryItem createHistoryItem = (CreateHistoryItem) other;
        if (this.historyId != createHistoryItem.historyId) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal and otherwise delegates to equals.
        if (!Intrinsics.areEqual(this.result, createHistoryItem.result)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.showContext, createHistoryItem.showContext)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.createFormat, createHistoryItem.createFormat)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.date, createHistoryItem.date)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.time, createHistoryItem.time)) {
            return false;
        }
        if (this.isFavorite != createHistoryItem.isFavorite) {
            return false;
        }
        if (this.showCheck != createHistoryItem.showCheck) {
            return false;
        }
        return this.check == createHistoryItem.check;
    }

    public final boolean isShowCheck() {
        return this.showCheck;
    }

    public final void setCheck(boolean check) {
        this.check = check;
    }

    public final void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }

    public int hashCode() {
        // Each field's hash is added and the running sum is multiplied by 31, using Long.hashCode
        // for the id and 1 or 0 for each boolean.
        int result = ((((((((((Long.hashCode(this.historyId) * 31) + this.result.hashCode()) * 31)
                + this.showContext.hashCode()) * 31) + this.createFormat.hashCode()) * 31)
                + this.date.hashCode()) * 31)
                + this.time.hashCode()) * 31;
        int result2 = (result + (this.isFavorite ? 1 : 0)) * 31;

        int result3 = (result2 + (this.showCheck ? 1 : 0)) * 31;

        // For isFavorite true, showCheck false and check true, the tail runs result2 = (result +
        // 1) * 31 and result3 = (result2 + 0) * 31, and the return adds 1.
        return result3 + (this.check ? 1 : 0);
    }

    public String toString() {
        return "CreateHistoryItem(historyID=" + historyId + ", result=" + result + ", showContext=" + showContext + ", createFormat=" + createFormat + ", date=" + date + ", time=" + time + ", isFavorite=" + isFavorite + ", isShowCheck=" + showCheck + ", isCheck=" + check + ")";
    }
}
