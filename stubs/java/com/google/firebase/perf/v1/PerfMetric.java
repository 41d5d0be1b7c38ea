package com.google.firebase.perf.v1;

/**
 * Stand-in for Firebase Performance's metric message (Firebase is not served here): the encoded
 * bytes it was made from.
 */
public final class PerfMetric {
    private final byte[] bytes;

    public PerfMetric(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
