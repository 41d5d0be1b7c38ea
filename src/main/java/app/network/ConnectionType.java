/*
 * Kind of link in use: none, Wi-Fi or cellular.
 */
package app.network;

public enum ConnectionType {
    NONE,
    WIFI,
    CELLULAR
}
