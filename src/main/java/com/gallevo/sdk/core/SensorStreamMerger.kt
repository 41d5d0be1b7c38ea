package com.gallevo.sdk.core

import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.data.Motion
import com.gallevo.sdk.data.PhoneScreenTap

import java.util.ArrayDeque

/**
 * A TripDataSink which assumes that the upstream GPS, Motion and phone screen tap timestamps have
 * the same clock. SensorStreamMerger orders them into a single stream (by timestamp) of various
 * sensor stream types (GPS, Motion and phone screen tap).
 */
internal abstract class SensorStreamMerger(
    store: DataStore,
    startTime: Long,
    enabled: Boolean
) :
    TripDataSink(store, startTime, enabled) {

    /**
     * The capacities only size the deques. The bounds of 8, 40 and 20 are enforced by the size
     * checks in onGps, onMotion and onPhoneScreenTap.
     */
    private val gpsQueue = ArrayDeque<GPS>(8)
    private val motionQueue = ArrayDeque<Motion>(40)
    private val tapQueue = ArrayDeque<PhoneScreenTap>(20)

    /**
     * Adds [point] to internal queue and drains all points less than [point]. Any data becoming
     * dominant in its sequence must be sent to [emitGps].
     */
    override fun onGps(point: GPS) {
        gpsQueue.addLast(point)
        // Drain before the size check so the new point can leave in timestamp order. Only a queue
        // still holding 8 after the drain force-emits its oldest point, regardless of the other
        // streams.
        drainReady()
        //  if the gpsQueue is full, emit the oldest point.
        if (gpsQueue.size >= 8) {
            emitGps(gpsQueue.pollFirst()!!)
        }
    }

    /**
     * Adds [motionPoint] to internal list and drains all points less than [motionPoint]. Any data
     * becoming dominant in its sequence must be sent to [emitMotion].
     */
    override fun onMotion(motionPoint: Motion) {
        motionQueue.addLast(motionPoint)
        drainReady()
        //  if the motionQueue is full, emit the oldest point.
        if (motionQueue.size >= 40) {
            emitMotion(motionQueue.pollFirst()!!)
        }
    }

    /**
     * Adds [tapPoint] to internal list and drains all points less than [tapPoint]. Any data
     * becoming dominant in its sequence must be sent to [emitTap].
     */
    override fun onPhoneScreenTap(tapPoint: PhoneScreenTap) {
        tapQueue.addLast(tapPoint)
        drainReady()
        //  if the tapQueue is full, emit the oldest point.
        if (tapQueue.size >= 20) {
            emitTap(tapQueue.pollFirst()!!)
        }
    }

    /**
     * Iterates over the queues and emits any sensor stream data which has a timestamp less than
     * other streams.
     */
    private fun drainReady() {
        // Emit only while every stream has a queued point, since an empty stream could still
        // deliver an earlier timestamp.
        while (gpsQueue.isNotEmpty() && tapQueue.isNotEmpty() && motionQueue.isNotEmpty()) {
            val gps = gpsQueue.peekFirst() ?: return
            val tap = tapQueue.peekFirst() ?: return
            val motion = motionQueue.peekFirst() ?: return

            when {
                // On ties GPS goes before tap and motion, and tap goes before motion. For example,
                // gps=100, tap=100, motion=100 emits GPS first.
                gps.timestamp <= tap.timestamp -> when {
                    gps.timestamp <= motion.timestamp -> { // emit gps
                        gpsQueue.removeFirst()
                        emitGps(gps)
                    }
                    else -> { // emit motion
                        motionQueue.removeFirst()
                        emitMotion(motion)
                    }
                }
                tap.timestamp <= motion.timestamp -> { // emit tap
                    tapQueue.removeFirst()
                    emitTap(tap)
                }
                else -> { // emit motion
                    motionQueue.removeFirst()
                    emitMotion(motion)
                }
            }
        }
    }

    /**
     * Emits all queued sensor stream points in timestamp order to emitGps, emitMotion and
     * emitTap respectively. Once the queues are drained, sends the [timestamp] to onWatermark.
     *
     * @param timestamp The timestamp in milliseconds.
     */
    override fun onTime(timestamp: Long) {
        // Flushes every queued point even when some streams are empty. An empty stream reads as
        // Long.MAX_VALUE, so it never wins.
        while (gpsQueue.isNotEmpty() || tapQueue.isNotEmpty() || motionQueue.isNotEmpty()) {
            val g = gpsQueue.peekFirst()?.timestamp ?: Long.MAX_VALUE
            val t = tapQueue.peekFirst()?.timestamp ?: Long.MAX_VALUE
            val m = motionQueue.peekFirst()?.timestamp ?: Long.MAX_VALUE

            // Stops the loop if every queued head carries Long.MAX_VALUE, leaving those points
            // queued.
            if (g == m && m == t && g == Long.MAX_VALUE) {
                break
            }

            when {
                g <= t -> when {
                    g <= m -> emitGps(gpsQueue.pollFirst()!!)
                    else -> if (m != Long.MAX_VALUE) {
                        emitMotion(motionQueue.pollFirst()!!)
                    }
                }
                t <= m -> emitTap(tapQueue.pollFirst()!!)
                else -> if (m != Long.MAX_VALUE) {
                    emitMotion(motionQueue.pollFirst()!!)
                }
            }
        }

        // Sent only after the flush, so every point queued before this call has been emitted ahead
        // of the watermark.
        onWatermark(timestamp)
    }

    abstract fun onWatermark(timestamp: Long)

    abstract fun emitGps(point: GPS)

    abstract fun emitMotion(motionPoint: Motion)

    abstract fun emitTap(tapPoint: PhoneScreenTap)
}
