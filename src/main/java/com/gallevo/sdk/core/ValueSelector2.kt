package com.gallevo.sdk.core

/**
 * Selector that keys a TimestampedData by the value of its type.
 */
internal object ValueSelector2 : Function1<TimestampedData, Any> {
  override fun invoke(p1: TimestampedData): Any {
    return p1.type.value
  }
}
