package app.network

import android.net.ConnectivityManager
import android.net.Network

/** The SDK's network watch: the callback registered with the connectivity manager while it runs. */
object NetworkMonitor {
    @JvmField var isRegistered: Boolean = false
    @JvmField var connectivityManager: ConnectivityManager? = null
    @JvmField var isConnected: Boolean = false

    @JvmField
    val networkCallback: Lazy<ConnectivityManager.NetworkCallback> = lazy {
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                isConnected = true
            }

            override fun onLost(network: Network) {
                isConnected = false
            }
        }
    }
}
