/*
 * Holds one scanned-barcode history record: id, raw result, display text, parsed format name,
 * date, time, a favorite flag, and two mutable checkbox flags. equals, hashCode and toString work
 * field by field over all nine fields, so contents rather than object identity decide equality.
 */
package history;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public  final class ScanHistoryItem {
    private final long historyId;
    private final String result;
    private final String showContext;
    private final String parsedFormat;
    private final String date;
    private final String time;
    private final boolean isFavorite;
    /**
     * showCheck and check can change after construction and take part in equals and hashCode, so
     * an item's hash shifts whenever either flag is toggled.
     */
    private boolean showCheck;
    private boolean check;

    public ScanHistoryItem(long historyId, String result, String showContext, String parsedFormat, String date, String time, boolean isFavorite, boolean showCheck, boolean check) {
        this.historyId = historyId;
        this.result = result;
        this.showContext = showContext;
        this.parsedFormat = parsedFormat;
        this.date = date;
        this.time = time;
        this.isFavorite = isFavorite;
        this.showCheck = showCheck;
        this.check = check;
    }

    /**
     * Masks 64, 128 and 256 replace isFavorite, showCheck and check with false. For example, mask
     * 256 alone keeps the first eight arguments and forces check to false.
     */
    public /* synthetic */ ScanHistoryItem(long historyId, String result, String showContext, String parsedFormat, String date, String time, boolean isFavorite, boolean showCheck, boolean check, int mask, DefaultConstructorMarker marker) {
        this(historyId, result, showContext, parsedFormat, date, time, (mask & 64) != 0 ? false : isFavorite, (mask & 128) != 0 ? false : showCheck, (mask & 256) != 0 ? false : check);
    }

    public final long getHistoryId() {
        return this.historyId;
    }

    public final String getParsedFormat() {
        return this.parsedFormat;
    }

    public final String getShowContext() {
        return this.showContext;
    }

    public final String getTime() {
        return this.time;
    }

    public final boolean getCheck() {
        return this.check;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScanHistoryItem)) {
            return false;
        }
        ScanHistoryItem scanHistoryItem = (ScanHistoryItem) other;
        // Fields are compared in declaration order and the first mismatch returns false. String
        // fields go through the null-safe Intrinsics.areEqual.
        if (this.historyId != scanHistoryItem.historyId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.result, scanHistoryItem.result)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.showContext, scanHistoryItem.showContext)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parsedFormat, scanHistoryItem.parsedFormat)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.date, scanHistoryItem.date)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.time, scanHistoryItem.time)) {
            return false;
        }
        if (this.isFavorite != scanHistoryItem.isFavorite) {
            return false;
        }
        if (this.showCheck != scanHistoryItem.showCheck) {
            return false;
        }
        return this.check == scanHistoryItem.check;
    }

    public final boolean getShowCheck() {
        return this.showCheck;
    }

    public final void setCheck(boolean check) {
        this.check = check;
    }

    public final void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }

    public int hashCode() {
        // Each field is added and the sum multiplied by 31 in turn, following the same field order
        // as equals. Booleans add 1 or 0, so with all three flags true, 1 is added at each of the
        // last three steps.
        int result = ((((
                ((((Long.hashCode(this.historyId) * 31) + this.result.hashCode()) * 31) +
                        this.showContext.hashCode()) * 31) + this.parsedFormat.hashCode()) *
                 31 +
                this.date.hashCode()) *
                31 +
                this.time.hashCode()) * 31;
        int result2 = (result + (this.isFavorite ? 1 : 0)) * 31;

        int result3 = (result2 + (this.showCheck ? 1 : 0)) * 31;

        return result3 + (this.check ? 1 : 0);
    }

    /**
     * Labels the id as historyID and the flags as isShowCheck and isCheck, which differ from the
     * field names.
     */
    public String toString() {
        return "ScanHistoryItem(historyID=" + historyId + ", result=" + result + ", showContext=" + showContext + ", parsedFormat=" + parsedFormat + ", date=" + date + ", time=" + time + ", isFavorite=" + isFavorite + ", isShowCheck=" + showCheck + ", isCheck=" + check + ")";
    }
}
