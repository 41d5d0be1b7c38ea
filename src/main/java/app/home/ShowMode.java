/*
 * Two display modes; SHOW_IN_TRANSIT has ordinal 0 and SHOW_NEAR has ordinal 1.
 */
package app.home;

public enum ShowMode {
    SHOW_IN_TRANSIT,
    SHOW_NEAR
}
