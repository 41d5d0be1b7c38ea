package com.gallevo.sdk.core

import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.data.HighFreqGps
import com.gallevo.sdk.data.Motion
import com.gallevo.sdk.data.PhoneScreenTap
import com.gallevo.sdk.manager.ManagedTripProcessor

/**
 * Replays recorded points in time order: the GPS, motion, phone-tap and high-frequency GPS
 * iterators are merged by timestamp, and each point goes to the trip processor and to the trip's
 * detectors (TripDataSink), as the live points do while a trip runs.
 */
class DataDispatcher(
    private val session: TripSession?,
    private val processor: ManagedTripProcessor?,
    sinks: List<Any?>?
) {
    private val detectors: List<TripDataSink> = sinks?.filterIsInstance<TripDataSink>() ?: emptyList()

    /** Motion is replayed when the processor or a detector takes it. */
    fun needsMotion(): Boolean = processor != null || detectors.isNotEmpty()

    /** Phone taps are replayed only to a phone-tap detector. */
    fun needsPhoneTaps(): Boolean = detectors.any { it is PhoneScreenTapDetector }

    /** Whether phone taps are replayed (see needsPhoneTaps). */
    fun hasF8Listener(): Boolean = needsPhoneTaps()

    /** Whether motion is replayed (see needsMotion). */
    fun isEnabled(): Boolean = needsMotion()

    fun process(gps: Iterator<*>?, motion: Iterator<*>?, phoneTaps: Iterator<*>?, highFreqGps: Iterator<*>?) =
        dispatch(gps, motion, phoneTaps, highFreqGps)

    fun dispatch(gps: Iterator<*>?, motion: Iterator<*>?, phoneTaps: Iterator<*>?, highFreqGps: Iterator<*>?) {
        val sources = listOfNotNull(gps, motion, phoneTaps, highFreqGps)
        val heads = arrayOfNulls<DataPoint>(sources.size)
        fun advance(i: Int) {
            heads[i] = if (sources[i].hasNext()) sources[i].next() as DataPoint? else null
        }
        sources.indices.forEach { advance(it) }
        while (true) {
            var next = -1
            for (i in heads.indices) {
                val head = heads[i] ?: continue
                if (next == -1 || head.timestamp < heads[next]!!.timestamp) next = i
            }
            if (next == -1) return
            deliver(heads[next]!!)
            advance(next)
        }
    }

    private fun deliver(point: DataPoint) {
        detectors.forEach { it.onTime(point.timestamp) }
        when (point) {
            is HighFreqGps -> {
                processor?.processHighFreqGps(point)
                detectors.forEach { it.onHighFreqGps(point) }
            }
            is GPS -> {
                processor?.processGps(point)
                detectors.forEach { it.onGps(point) }
            }
            is Motion -> {
                processor?.processMotion(point)
                detectors.forEach { it.onMotion(point) }
            }
            is PhoneScreenTap -> detectors.forEach { it.onPhoneScreenTap(point) }
        }
    }
}
