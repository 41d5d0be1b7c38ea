/*
 * Derives a child event one level deeper; null active keeps the parent's flag.
 */
package app.timing

class NestedTimedEvent(from: NestedTimedEvent, active: Boolean?) : TimedEvent(from.kind, from.timeCapture, active ?: from.isActive, from.isRoot, from.depth + 1)
