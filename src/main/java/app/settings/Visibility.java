/*
 * Two visibility states; unlike Android view visibility, there is no GONE value.
 */
package app.settings;

public enum Visibility {
    VISIBLE, INVISIBLE
}
