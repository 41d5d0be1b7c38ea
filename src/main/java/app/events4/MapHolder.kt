/*
 * Wraps one map, whose keys and values are untyped, in a read-only property.
 */
package app.events4

class MapHolder(val map: Map<*, *>)
