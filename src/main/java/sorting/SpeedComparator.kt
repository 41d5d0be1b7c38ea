package sorting

import com.gallevo.sdk.core.LocationSample

/** Orders location samples by speed, slowest first. */
class SpeedComparator(private val kind: Int) : Comparator<LocationSample> {
    override fun compare(a: LocationSample, b: LocationSample): Int = a.speed.compareTo(b.speed)
}
