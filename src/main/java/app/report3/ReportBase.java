/*
 * Abstract type with no members, usable only through subclasses.
 */
package app.report3;

public abstract class ReportBase {
}
