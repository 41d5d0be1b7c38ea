/*
 * List Item of type HEADER that carries a fixed integer index.
 */
package app.family;

public final class HeaderItem extends Item {
    public final int index;

    public HeaderItem(int i) {
        super(ItemType.HEADER);
        this.index = i;
    }
}
