package com.gallevo.sdk.core

import java.util.ArrayDeque
import java.util.ArrayList

/**
 * Keeps points in ascending timestamp order, covering windowSeconds back from the newest point.
 */
class DatapointWindow(windowSeconds: Int, private val clazz: Class<*>) {
  private val windowMillis: Int = windowSeconds * 1000
  val points: ArrayDeque<Timestamped> = ArrayDeque()

  /** The same deque as [points], read as a field by Java callers. */
  @JvmField val items: ArrayDeque<Timestamped> = points

  @Synchronized
  /** The trip processor's names for [add], one per sensor buffer. */
  fun addMotion(datapoint: Timestamped?) = add(datapoint)

  fun addAccelerometer(datapoint: Timestamped?) = add(datapoint)

  @Synchronized
  fun add(datapoint: Timestamped?) {
    if (datapoint == null) {
      IllegalStateException("Null datapoint: " + clazz.name)
      return
    }

    // An empty window counts as timestamp 0, so any non-negative point is simply appended.
    if (datapoint.timestamp < (points.peekLast()?.timestamp ?: 0L)) {
      // Out-of-order point: pop the newer points, insert it, then push them back.
      val stack = ArrayList<Timestamped>(4)

      while (datapoint.timestamp < (points.peekLast()?.timestamp ?: 0L)) {
        stack.add(points.removeLast())
      }

      points.add(datapoint)

      // Pushes back in reverse pop order to restore ascending order. Because the comparison is
      // strict, a point with an equal timestamp goes after existing ones.
      var i = stack.size - 1
      while (i >= 0) {
        points.add(stack[i--])
      }
    } else {
      points.add(datapoint)
    }

    // With windowSeconds 5 and a newest point at 12000, points before 7000 are dropped and 7000 is
    // kept.
    val thresholdTimestamp = points.last.timestamp - windowMillis

    // Drop points that fall outside the window.
    while (points.first.timestamp < thresholdTimestamp) {
      points.removeFirst()
    }
  }

  @Synchronized
  fun getPointsBetween(start: Long, end: Long): ArrayList<Timestamped> {
    val rangedPoints = ArrayList<Timestamped>()

    for (datapoint in points) {
      // Because the order is ascending, the scan stops at the first point past end. Both start and
      // end are inclusive.
      if (datapoint.timestamp > end) {
        break
      }

      if (datapoint.timestamp >= start) {
        rangedPoints.add(datapoint)
      }
    }
    return rangedPoints
  }
}
