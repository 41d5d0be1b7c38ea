package app.tracing

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import netinfo.ConnectionInfo

/** The APM's own dependencies, read from the SDK context (AppStateMonitor.getContext()). */
class ApmDependencies {

    /** The network in use now: its type ("WIFI", "MOBILE") and the mobile carrier, when known. */
    @Suppress("DEPRECATION")
    fun connectionInfo(): ConnectionInfo? {
        val context = AppStateMonitor.getContext() ?: return null
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return ConnectionInfo(connectivity?.activeNetworkInfo?.typeName, telephony?.networkOperatorName?.ifEmpty { null })
    }

    companion object {
        @JvmField
        val instance = ApmDependencies()
    }
}
