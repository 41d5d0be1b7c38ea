/*
 * Whether a widget shows a single entry or a list.
 */
package app.brilaro;

public enum WidgetListMode {
    SINGLE,
    LIST;
}
