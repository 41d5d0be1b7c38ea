package jobs

import android.support.v4.media.e_2
import com.gallevo.sdk.core.DataStore
import com.gallevo.sdk.data.Trip

/**
 * The posted speed limits fetched for a trip (kind 5): the analyzer runs the trip's speeding
 * analysis with them.
 */
class SpeedLimitResultTask(
    private val analyzer: e_2,
    private val speedLimitData: ByteArray,
    private val dataStore: DataStore,
    private val trip: Trip,
    private val kind: Int
) : Runnable {
    override fun run() {
        analyzer.analyzeWithSpeedLimits(speedLimitData, dataStore, trip)
    }
}
