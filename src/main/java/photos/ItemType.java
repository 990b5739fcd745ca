/*
 * Lists the two kinds of entry a photo list can hold.
 */
package photos;

public enum ItemType {
    ADD, PHOTO;
}
