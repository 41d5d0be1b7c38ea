/*
 * Kinds of list entries; HeaderItem uses HEADER, and ItemTypeSwitchMap reads the ordinals.
 */
package app.family;

public enum ItemType {
    HEADER,
    MEMBER
}
