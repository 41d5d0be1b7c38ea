package com.gm.guardian.util

/** The device is not on Wi-Fi: it uses the cellular network, or none. */
object CellularNetworkState : WifiState()
