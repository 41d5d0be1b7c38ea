package app.service

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.network.NetworkStateMonitor

/**
 * The network monitor's default-network callback: every change of the default network is read
 * back into the monitor, which posts its state when the status or the type changed.
 */
class EligibilityFailure(private val monitor: NetworkStateMonitor, private val kind: Int) :
    ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) = update(network)

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) =
        update(network)

    override fun onLost(network: Network) = update(monitor.connectivityManager.activeNetwork)

    private fun update(network: Network?) {
        if (monitor.updateNetworkState(network)) {
            monitor.postValue(monitor.connectionState)
        }
    }
}
