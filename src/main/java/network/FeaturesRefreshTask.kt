package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import factories.DeviceUtil

/** What a session records of the network: how the device is connected when the session starts or ends. */
object FeaturesRefreshTask {
    /** "WIFI", "CELLULAR", "ETHERNET", "OTHER" or "NONE"; null without the SDK's context. */
    @JvmStatic
    fun buildNetworkInfo(provider: Any?): String? {
        val context = DeviceUtil.context ?: return null
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return "NONE"
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "CELLULAR"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            else -> "OTHER"
        }
    }
}
