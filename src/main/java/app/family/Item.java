/*
 * Base for list entries; each one fixes its ItemType when constructed.
 */
package app.family;

public abstract class Item {
    public final ItemType type;

    public Item(ItemType itemType) {
        this.type = itemType;
    }
}
