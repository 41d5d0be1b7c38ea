package app.service

import android.content.Context
import android.net.ConnectivityManager

/** Watches whether the device is online; [onChange] hears each change of [currentState]. */
class NetworkMonitor(private val context: Context, private val onChange: (Boolean) -> Unit) {
    @Volatile
    var connected: Boolean? = null
        private set

    @Suppress("DEPRECATION")
    fun currentState(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    fun update(state: Boolean) {
        if (connected != state) {
            connected = state
            onChange(state)
        }
    }

    companion object {
        const val TAG = "NetworkMonitor"
    }
}
