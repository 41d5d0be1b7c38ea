package com.gallevo.sdk.core

/**
 * Selector that keys a TimestampedData by its timestamp.
 */
internal object FieldSelector : Function1<TimestampedData, Any> {
  override fun invoke(p1: TimestampedData): Any {
    return p1.timestamp
  }
}
