package app.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/** The SDK's in-app broadcasts, on the app's local broadcast manager. */
class BroadcastManager private constructor(private val manager: LocalBroadcastManager) {
    fun unregister(receiver: BroadcastReceiver) = manager.unregisterReceiver(receiver)

    companion object {
        @JvmStatic
        fun getInstance(context: Context): BroadcastManager = BroadcastManager(LocalBroadcastManager.getInstance(context))
    }
}
