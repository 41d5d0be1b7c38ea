/*
 * Declares one accessor that exposes an integer id.
 */
package app.identity;

public interface Identifiable {
    int getId();
}
