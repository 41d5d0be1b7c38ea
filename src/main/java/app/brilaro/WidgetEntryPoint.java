/*
 * Four named entry points that a widget can lead into.
 */
package app.brilaro;

public enum WidgetEntryPoint {
    ROADSIDE,
    ON_STAR,
    SOS,
    MEMBER_DETAIL_SHEET
}
