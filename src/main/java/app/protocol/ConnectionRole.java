/*
 * Which side of a connection this endpoint plays: client or server.
 */
package app.protocol;

public enum ConnectionRole {
    CLIENT, SERVER
}
