/*
 * An empty interface with no members, so implementers must provide nothing.
 */
package app.pairing;

public interface Marker2 {
}
