// Stand-in for a Play services auth internal helper (play-services-auth is not served here): the
// protobuf UTF-8 check's state of an incomplete sequence at the end of a byte range.
package com.google.android.gms.internal.auth;

public final class s1_2 {
    private static final int MALFORMED = -1;

    private s1_2() {
    }

    /** The state of the bytes from [index] to [limit] that follow the lead byte at index - 1. */
    public static int a(int index, int limit, byte[] bytes) {
        int lead = bytes[index - 1];
        switch (limit - index) {
            case 0:
                return lead > -12 ? MALFORMED : lead;
            case 1:
                return (lead > -12 || bytes[index] > -65) ? MALFORMED : lead ^ (bytes[index] << 8);
            case 2:
                return (lead > -12 || bytes[index] > -65 || bytes[index + 1] > -65)
                        ? MALFORMED : lead ^ (bytes[index] << 8) ^ (bytes[index + 1] << 16);
            default:
                throw new AssertionError();
        }
    }
}
