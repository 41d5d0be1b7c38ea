package sorting

import drive.data.TimedLocation

/** Orders a drive's waypoints by time, earliest first. */
class WaypointComparator(private val kind: Int) : Comparator<TimedLocation> {
    override fun compare(a: TimedLocation, b: TimedLocation): Int = a.timestamp.compareTo(b.timestamp)
}
