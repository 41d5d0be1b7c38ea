/*
 * Empty interface with no methods, serving only as a type marker.
 */
package app.report3;

public interface ReportListener {
}
