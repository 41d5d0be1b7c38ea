/*
 * Selector that yields the value of a TimestampedData's type as its key, usable with sortedBy or
 * compareBy.
 */
package com.gallevo.sdk.core

internal object TypeValueSelector : Function1<TimestampedData, Comparable<*>> {
  override fun invoke(p1: TimestampedData): Comparable<*> {
    return p1.type.value
  }
}
