/*
 * Selector that yields a TimestampedData's timestamp as its key, usable with sortedBy or
 * compareBy.
 */
package com.gallevo.sdk.core

internal object FieldSelector : Function1<TimestampedData, Comparable<*>> {
  override fun invoke(p1: TimestampedData): Comparable<*> {
    return p1.timestamp
  }
}
