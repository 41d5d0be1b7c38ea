package network

import android.os.Build
import android.telephony.TelephonyDisplayInfo
import androidx.annotation.RequiresApi

/**
 * Tells the listener whether a 4G connection is really 5G non-standalone (10) or plain 4G (5),
 * from the display info the telephony service reports once registered.
 */
@RequiresApi(Build.VERSION_CODES.S)
class TelephonyCallback(private val listener: TelephonyNetworkListener) :
    android.telephony.TelephonyCallback(), android.telephony.TelephonyCallback.DisplayInfoListener {
    override fun onDisplayInfoChanged(info: TelephonyDisplayInfo) {
        val override = info.overrideNetworkType
        val is5gNsa = override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_LTE_ADVANCED_PRO ||
            override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA ||
            override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED
        TelephonyNetworkListener.notifyType(listener, if (is5gNsa) 10 else 5)
    }
}
