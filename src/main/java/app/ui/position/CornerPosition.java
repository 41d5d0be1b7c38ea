/*
 * Four corners, ordinals 0 to 3: top-right, top-left, bottom-right, bottom-left.
 */
package app.ui.position;

public enum CornerPosition {
    TOP_RIGHT,
    TOP_LEFT,
    BOTTOM_RIGHT,
    BOTTOM_LEFT
}
