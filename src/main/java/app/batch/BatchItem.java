/*
 * Holds one scanned result with its display text, icon and a check flag; the flag is the only
 * field that can change after construction. equals and hashCode cover all five fields, including
 * the flag. Toggling an item therefore changes its equality and hash, so an item must not be
 * toggled while stored in a hash-based collection.
 */
package app.batch;

import kotlin.jvm.internal.Intrinsics;

public final class BatchItem {
    private boolean isCheck;
    private final String result;
    private final String time;
    private final String typeName;
    /**
     * A drawable resource id, which BatchAdapter passes to ImageView.setImageResource.
     */
    private final int typeIcon;

    /**
     * result, typeName and time must be non-null; Intrinsics throws on null.
     */
    public BatchItem(String result, String typeName, int typeIcon, String time, boolean isCheck) {
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(typeName, "typeName");
        Intrinsics.checkNotNullParameter(time, "time");
        this.result = result;
        this.typeName = typeName;
        this.typeIcon = typeIcon;
        this.time = time;
        this.isCheck = isCheck;
    }

    public final String getResult() {
        return this.result;
    }

    public final String getTypeName() {
        return this.typeName;
    }

    public final int getTypeIcon() {
        return this.typeIcon;
    }

    public final String getTime() {
        return this.time;
    }

    public final boolean isCheck() {
        return this.isCheck;
    }

    public final void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BatchItem)) {
            return false;
        }
        BatchItem batchItem = (BatchItem) obj;
        if (!Intrinsics.areEqual(this.result, batchItem.result)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.typeName, batchItem.typeName)) {
            return false;
        }
        if (this.typeIcon != batchItem.typeIcon) {
            return false;
        }
        if (!Intrinsics.areEqual(this.time, batchItem.time)) {
            return false;
        }
        return this.isCheck == batchItem.isCheck;
    }

    @Override
    public int hashCode() {
        // Folds result, typeName, typeIcon and time with a multiplier of 31 at each step; the
        // check flag then adds 1 when set and 0 when not.
        int hashCode = ((((((this.result.hashCode() * 31) + this.typeName.hashCode()) * 31) + this.typeIcon) * 31) + this.time.hashCode()) * 31;
        int checkHash = this.isCheck ? 1 : 0;
        if (checkHash != 0) {
            checkHash = 1;
        }
        return hashCode + checkHash;
    }

    @Override
    public String toString() {
        return "BatchItem(result=" + this.result + ", typeName=" + this.typeName + ", typeIcon=" + this.typeIcon + ", time=" + this.time + ", isCheck=" + this.isCheck + ')';
    }
}
