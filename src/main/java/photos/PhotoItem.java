/*
 * Holds one list entry as an immutable, Serializable pair of a URI string and an ItemType, with
 * equality and hashing based on both fields.
 */
package photos;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class PhotoItem implements Serializable {

    private final String photoUri;

    private final ItemType itemType;

    public PhotoItem(String photoUri, ItemType itemType) {
        Intrinsics.checkNotNullParameter(photoUri, "photoUri");
        Intrinsics.checkNotNullParameter(itemType, "itemType");
        this.photoUri = photoUri;
        this.itemType = itemType;
    }

    // Default-argument bridge: the item type falls back to PHOTO when bit 2 of the mask is set
    public PhotoItem(String photoUri, ItemType itemType, int defaultMask, DefaultConstructorMarker marker) {
        // For example, a mask of 2 or 3 replaces the passed type with PHOTO, while a mask of 0 or
        // 1 keeps the passed type.
        this(photoUri, (defaultMask & 2) != 0 ? ItemType.PHOTO : itemType);
    }

    public final ItemType getItemType() {
        return itemType;
    }

    public final String getPhotoUri() {
        return this.photoUri;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PhotoItem)) return false;
        PhotoItem photoItem = (PhotoItem) o;
        // Entries are equal only when both the URI string and the type match, so an ADD entry and
        // a PHOTO entry with the same string differ.
        if (!Intrinsics.areEqual(photoUri, photoItem.photoUri)) return false;
        return itemType == photoItem.itemType;
    }

    @Override
    public int hashCode() {
        int result = photoUri.hashCode();
        result = 31 * result + itemType.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "PhotoItem(photoUri=" + photoUri + ", itemType=" + itemType +')';
    }
}
