package com.gm.guardian.util

/** The Wi-Fi connection state the realtime and nurse-line code reports (ConnectedWifiState). */
sealed class WifiState
