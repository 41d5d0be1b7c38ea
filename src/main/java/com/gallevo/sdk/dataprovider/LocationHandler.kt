package com.gallevo.sdk.dataprovider

import android.location.Location

/**
 * Receives the fixes of a location service (Play services or HMS) and is told when the updates
 * stop, so that it can reset what it keeps between fixes.
 */
interface LocationHandler {
    fun processLocation(location: Location)

    fun handleStop()
}
