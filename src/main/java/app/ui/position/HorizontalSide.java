/*
 * Two horizontal sides: RIGHT has ordinal 0, LEFT has 1.
 */
package app.ui.position;

public enum HorizontalSide {
    RIGHT,
    LEFT
}
