/*
 * Whether a connection is currently online or offline.
 */
package app.network;

public enum ConnectionStatus {
    ONLINE,
    OFFLINE
}
