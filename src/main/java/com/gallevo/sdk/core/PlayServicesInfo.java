package com.gallevo.sdk.core;

/** The Play services availability the SDK last read (a ConnectionResult code; -1 before any read). */
public final class PlayServicesInfo {

    public static volatile int statusCode = -1;

    private PlayServicesInfo() {
    }
}
