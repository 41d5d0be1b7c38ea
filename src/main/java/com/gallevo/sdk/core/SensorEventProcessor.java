/*
 * Batches sensor samples in a SensorBuffer and hands them to a native buffered forwarder created
 * for a given trip processor. flush sends the buffered samples through one of three fixed-size
 * native calls, for 3, 6 or 10 samples, and then resets the buffer.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.cdetectorlib.CSensorsBufferedForwarder;
import com.gallevo.sdk.cdetectorlib.CTripProcessor;
import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI;
import com.gallevo.sdk.core.internal.SensorBuffer;

public final class SensorEventProcessor {
    public final CTripProcessor tripProcessor;
    public final CSensorsBufferedForwarder forwarder;
    public final SensorBuffer buffer = new SensorBuffer();

    public SensorEventProcessor(CTripProcessor tripProcessor) {
        this.tripProcessor = tripProcessor;
        // Creates the native forwarder bound to the trip processor's handle and wraps the returned
        // pointer by hand.
        long forwarderPtr = cdetectorlibJNI.new_CSensorsBufferedForwarder(
                CTripProcessor.getHandle(tripProcessor), tripProcessor);
        CSensorsBufferedForwarder forwarder = new CSensorsBufferedForwarder();
        // Marks the wrapper as owner of the native object just created.
        forwarder.owned = true;
        forwarder.nativePtr = forwarderPtr;
        this.forwarder = forwarder;
    }

    public void flush() {

        // An empty buffer makes no native call and needs no reset.
        if (buffer.count == 0) {
            return;
        }

        // The arrays must be long enough for the branch chosen: three entries for counts up to 3,
        // six up to 6, ten above that.
        boolean[] flags = (boolean[]) buffer.flags;
        long[] times = (long[]) buffer.times;
        double[] valuesA = (double[]) buffer.valuesA;
        double[] valuesB = (double[]) buffer.valuesB;
        double[] valuesC = (double[]) buffer.valuesC;

        // The count picks the smallest fixed call that fits: 2 samples use the 3-sample call, 5
        // use the 6-sample call, 7 use the 10-sample call. Slots past count are still sent with
        // whatever the arrays hold there, and counts above 10 send only the first ten.
        if (buffer.count <= 3) {
            cdetectorlibJNI.CSensorsBufferedForwarder_process100HzData__SWIG_0(forwarder.nativePtr, forwarder,
                    flags[0], times[0],
                    valuesA[0], valuesB[0], valuesC[0], flags[1],
                    times[1], valuesA[1], valuesB[1], valuesC[1],
                    flags[2], times[2], valuesA[2], valuesB[2],
                    valuesC[2]);
        } else if (buffer.count <= 6) {
            cdetectorlibJNI.CSensorsBufferedForwarder_process100HzData__SWIG_1(forwarder.nativePtr, forwarder,
                    flags[0], times[0],
                    valuesA[0], valuesB[0], valuesC[0], flags[1],
                    times[1], valuesA[1], valuesB[1], valuesC[1],
                    flags[2], times[2], valuesA[2], valuesB[2],
                    valuesC[2], flags[3], times[3], valuesA[3],
                    valuesB[3], valuesC[3], flags[4], times[4],
                    valuesA[4], valuesB[4], valuesC[4], flags[5],
                    times[5], valuesA[5], valuesB[5], valuesC[5]);
        } else {
            cdetectorlibJNI.CSensorsBufferedForwarder_process100HzData__SWIG_2(forwarder.nativePtr, forwarder,
                    flags[0], times[0],
                    valuesA[0], valuesB[0], valuesC[0], flags[1],
                    times[1], valuesA[1], valuesB[1], valuesC[1],
                    flags[2], times[2], valuesA[2], valuesB[2],
                    valuesC[2], flags[3], times[3], valuesA[3],
                    valuesB[3], valuesC[3], flags[4], times[4],
                    valuesA[4], valuesB[4], valuesC[4], flags[5],
                    times[5], valuesA[5], valuesB[5], valuesC[5],
                    flags[6], times[6], valuesA[6], valuesB[6],
                    valuesC[6], flags[7], times[7], valuesA[7],
                    valuesB[7], valuesC[7], flags[8], times[8],
                    valuesA[8], valuesB[8], valuesC[8], flags[9],
                    times[9], valuesA[9], valuesB[9], valuesC[9]);
        }

        // Reset only after the native call, so the same samples are not sent twice.
        buffer.reset();
    }

}
