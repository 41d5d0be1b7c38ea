package com.gm.guardian.util

/**
 * The ssid may be null, so readers must handle a missing network name.
 */
data class ConnectedWifiState(
    /**
     * Wifi signal strength
     */
    val signalStrength: Int,
    /**
     * Wifi SSID (network name)
     */
    val ssid: String?,
) : WifiState()
