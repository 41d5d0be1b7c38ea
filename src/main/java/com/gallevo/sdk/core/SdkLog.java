package com.gallevo.sdk.core;

/** Debug logging for the SDK's metric classes, through the SDK's own log. */
public final class SdkLog {

    private SdkLog() {
    }

    public static void debug(String message) {
        SdkUtils.logDebug("SdkLog", "debug", "%s", message);
    }
}
