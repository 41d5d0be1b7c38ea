/*
 * Exposes network connectivity as LiveData holding one shared Connection object that is updated in
 * place. When the first observer becomes active, onActive reads the current active network, posts
 * the object if its status or type changed, and then registers a default-network callback. When no
 * observers remain, onInactive unregisters that callback. updateNetworkState reports whether
 * anything changed so callers can skip needless posts.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import androidx.lifecycle.MutableLiveData
import app.service.EligibilityFailure
import app.network.Connection
import app.network.ConnectionStatus
import app.network.ConnectionType
import com.gm.guardian.util.DeviceInfo
import jp.MultiServiceAdapter

class NetworkStateMonitor(
    val connectionState: Connection,
    val context: Context,
    networkRequestWrapper: MultiServiceAdapter,
    val deviceUtil: DeviceInfo
) : MutableLiveData<Connection>() {

    val connectivityManager: ConnectivityManager
    private val networkCallback: EligibilityFailure

    fun getWifiSsid(): String {
       return context.applicationContext
            .getSystemService(Context.WIFI_SERVICE)
            .let { it as WifiManager }.connectionInfo.ssid
    }

    init {
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkRequest = NetworkRequest.Builder().build()
        networkCallback = EligibilityFailure(this, 2)
    }

    override fun onActive() {
        // The same Connection instance is posted each time, so observers see its fields change
        // rather than receiving a new object.
        if (updateNetworkState(connectivityManager.activeNetwork)) {
            postValue(connectionState)
        }
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    override fun onInactive() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    fun updateNetworkState(network: Network?): Boolean {
        network?.let {
            var isUpdated = false
            val capabilities = connectivityManager.getNetworkCapabilities(it)
            // A network must be both internet-capable and validated to count as ONLINE, so a
            // network that has not yet passed validation reports OFFLINE.
            val status = if (capabilities != null &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                ConnectionStatus.ONLINE
            } else {
                ConnectionStatus.OFFLINE
            }

            if (connectionState.status != status) {
                connectionState.status = status
                isUpdated = true
            }

            // WiFi is checked before cellular, so a network with both transports reports WIFI, and
            // missing capabilities fall back to NONE.
            val newType = connectivityManager.getNetworkCapabilities(it)?.run {
                when {
                    hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.WIFI
                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionType.CELLULAR
                    else -> ConnectionType.NONE
                }
            } ?: ConnectionType.NONE

            if (connectionState.type != newType) {
                connectionState.type = newType
                isUpdated = true
            }
            return isUpdated
        }
        // A null network always returns true, even when the state was already OFFLINE and NONE, so
        // callers post a value anyway.
        connectionState.status = ConnectionStatus.OFFLINE
        connectionState.type = ConnectionType.NONE
        return true
    }
}
