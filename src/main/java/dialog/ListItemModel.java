/*
 * Abstract base holding a list item's display data: text, icons, tags, width limits, description,
 * badge, actions and priority. Its constructor takes every value plus a mask and applies the null
 * defaults before storing anything.
 */
package dialog;

import com.gm.guardian.util.ParcelableBase;

public abstract class ListItemModel {
    /**
     * This is the only non-final field, so text may be reassigned after construction.
     */
    public String text;
    public final ParcelableBase leadingIcon;
    public final String[] tags;
    public final ParcelableBase trailingIcon;
    public final String[] tagValues;
    public final Integer minWidth;
    public final Integer maxWidth;
    public final String description;
    public final ParcelableBase badge;
    public final DialogButton[] actions;
    public final Integer priority;

    // Bits of defaultsMask mark arguments that fall back to null.
    public ListItemModel(String text, ParcelableBase leadingIcon, String[] tags, ParcelableBase trailingIcon, String[] tagValues, Integer minWidth, Integer maxWidth, String description, DialogButton[] actions, Integer priority, int defaultsMask) {
        // Example: mask 5 sets bits 1 and 4, so text and tags become null while every other
        // argument is kept as passed.
        if ((defaultsMask & 1) != 0) {
            text = null;
        }
        if ((defaultsMask & 2) != 0) {
            leadingIcon = null;
        }
        if ((defaultsMask & 4) != 0) {
            tags = null;
        }
        if ((defaultsMask & 8) != 0) {
            trailingIcon = null;
        }
        if ((defaultsMask & 16) != 0) {
            tagValues = null;
        }
        if ((defaultsMask & 32) != 0) {
            minWidth = null;
        }
        if ((defaultsMask & 64) != 0) {
            maxWidth = null;
        }
        if ((defaultsMask & 128) != 0) {
            description = null;
        }
        // Bits 256 and 512 are never tested, so actions is always stored exactly as passed.
        if ((defaultsMask & 1024) != 0) {
            priority = null;
        }
        this.text = text;
        this.leadingIcon = leadingIcon;
        this.tags = tags;
        this.trailingIcon = trailingIcon;
        this.tagValues = tagValues;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.description = description;
        // badge has no constructor argument and is always null.
        this.badge = null;
        this.actions = actions;
        this.priority = priority;
    }
}
