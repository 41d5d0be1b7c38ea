// Stand-in for the analytics SDK's core (com.heapanalytics.android.core, not served here, obfuscated names kept):
// a failure inside the SDK.
package com.heapanalytics.android.core;

public class HeapException extends RuntimeException {
    public HeapException(String message) {
        super(message);
    }

    public HeapException(String message, Throwable cause) {
        super(message, cause);
    }
}
