/*
 * Four connection states, declared in order from not yet connected to closed.
 */
package app.protocol;

public enum ReadyState {
    NOT_YET_CONNECTED, OPEN, CLOSING, CLOSED
}
