/*
 * Three display states for a widget: logged out, no data and normal.
 */
package app.brilaro;

public enum WidgetState {
    LOGGED_OUT, NO_DATA, NORMAL
}
