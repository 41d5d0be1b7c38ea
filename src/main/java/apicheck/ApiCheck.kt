package apicheck

import android.util.Log
import com.instabug.library.Instabug
import com.instabug.library.apichecker.SdkNotBuiltException
import com.instabug.library.apichecker.SdkDisabledException

/** Guards the SDK's public API calls: the SDK must be built and enabled, and failures are logged. */
object ApiCheck {
    private const val TAG = "IBG-Core"

    /** Turned off when the SDK is disabled. */
    @Volatile
    @JvmField
    var enabled = true

    @JvmStatic
    fun ensureBuilt() {
        if (!Instabug.isBuilt()) throw SdkNotBuiltException()
    }

    @JvmStatic
    fun ensureEnabled() {
        if (!enabled) throw SdkDisabledException()
    }

    @JvmStatic
    fun logNotBuilt(apiName: String?) {
        Log.e(TAG, "Instabug failed to execute $apiName: Instabug.Builder().build() was not called")
    }

    @JvmStatic
    fun logDisabled(apiName: String?) {
        Log.e(TAG, "Instabug failed to execute $apiName: Instabug is disabled")
    }

    @JvmStatic
    fun logFailure(apiName: String?, e: Exception) {
        Log.e(TAG, "Instabug failed to execute $apiName", e)
    }
}
