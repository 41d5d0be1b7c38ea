package app.runner

import android.content.Context
import android.os.Handler
import app.cache.UserAttributesCache
import com.gallevo.sdk.core.DispatchRunnable
import com.gallevo.sdk.core.GallevoImpl
import drive.data.ToggleState
import drive.data.VehicleInfo
import io.PauseManager

/**
 * Work the SDK's public calls post to its thread. Kind 27 reports whether auto tracking is on
 * (not paused) to listener, on the caller's handler; kinds 28 (a vehicle associated) and 29 (a
 * vehicle dissociated) hand the stored vehicle list to the running engine. Kind 23 (with no
 * context; first is the SDK core) stores the user attribute second with the value third.
 */
class ActionRunnable(
    private val context: Context?,
    private val first: Any?,
    private val second: Any?,
    private val kind: Int,
    private val third: Any? = null
) : Runnable {
    constructor(kind: Int, first: Any?, second: Any?, third: Any?) : this(null, first, second, kind, third)

    /** The listener of kind 27. */
    val listener: Any?
        get() = second

    override fun run() {
        when (kind) {
            27 -> {
                val state = if (PauseManager.isPaused(context!!)) ToggleState.Off else ToggleState.On
                (first as Handler).post(DispatchRunnable(6, state, this))
            }
            28, 29 -> {
                @Suppress("UNCHECKED_CAST")
                GallevoImpl.getOrCreateInstance(context!!)?.updateAssociatedVehicles(first as List<VehicleInfo>)
            }
            23 -> UserAttributesCache.put(second as String, third as String)
        }
    }
}
