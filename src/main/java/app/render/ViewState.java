/*
 * Lists three states a view can be in: focused, or unfocused and either empty or not.
 */
package app.render;

public enum ViewState {
    Focused,
    UnfocusedEmpty,
    UnfocusedNotEmpty
}
