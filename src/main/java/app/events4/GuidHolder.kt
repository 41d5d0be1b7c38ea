/*
 * Wraps a single GUID string in one read-only property.
 */
package app.events4

class GuidHolder(val guid: String)
