package network

/**
 * Keeps the device's current network type (0 unknown, 1 offline, 2 Wi-Fi, 3-6 cellular
 * generations, 7 Ethernet, 8 other, 9 5G SA, 10 5G NSA) and tells [onType] of each report.
 */
class TelephonyNetworkListener(private val onType: (Int) -> Unit) {
    @Volatile
    var networkType: Int = 0
        private set

    companion object {
        @JvmStatic
        fun notifyType(listener: TelephonyNetworkListener, type: Int) {
            listener.networkType = type
            listener.onType(type)
        }
    }
}
