/*
 * Three close-handshake kinds: none, one-way or two-way.
 */
package app.protocol;

public enum CloseHandshakeType {
    NONE, ONEWAY, TWOWAY
}
