/*
 * Lists three map display types: automatic, street and satellite.
 */
package app.home;

public enum MapType {
    AUTO,
    STREET,
    SATELLITE
}
