/*
 * Runs one of two toggles chosen by mode, each applying the constructor's enabled value. Mode 2
 * switches automatic screen recording on or off, and any other mode sets BugReportState's
 * uploading flag. create(key) wraps this object and the key in a c0_2 task.
 */
package app.compat

import android.content.pm.PackageManager
import android.os.Build
import app.diagnostics.DiagnosticsManager
import app.brilaro.Logger2
import app.live.LiveValue
import rs.Provider2
import app.settings3.BugReportState
import app.tasks.Task
import app.tasks.TaskFactory
import com.launchdarkly.sdk.android.c0_2
import com.microsoft.identity.common.internal.commands.a_2
import app.report3.SdkContextProvider

class FeatureToggleTask(val enabled: Boolean, val mode: Int) : Provider2, TaskFactory {
    companion object {
        @JvmField
        var instance: FeatureToggleTask? = null
    }
    /**
     * Defaults to enabled false and mode 0, which takes the else branch and turns the uploading
     * flag off.
     */
    constructor() : this(false, 0)
    override fun create(key: String): Task {
        return c0_2(this, key)
    }
    override fun run() {
        when(mode) {
            2 -> {
                // The recording branch changes nothing unless DiagnosticsManager reports itself
                // enabled.
                if(DiagnosticsManager.getInstance().isEnabled()) {
                    Logger2.debug("IBG-BR", "setAutoScreenRecordingEnabled: $enabled")
                    Logger2.debug("IBG-BR", "setAutoScreenRecordingEnabled: $enabled")
                    val context = SdkContextProvider.getContext()
                    if(context != null && enabled) {
                        // From API 34 on, the media projection foreground service permission has to be declared
                        if(Build.VERSION.SDK_INT >= 34) {
                            // A null anywhere in this chain counts as the permission being absent,
                            // so enabling returns early without touching any state.
                            val hasPermission = context.packageManager?.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)?.requestedPermissions?.contains("android.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION") == true
                            if(!hasPermission) {
                                Logger2.warn("IBG-BR", "Please make sure to add FOREGROUND_SERVICE_MEDIA_PROJECTION to your manifest file before enabling auto screen recording.")
                                return
                            }
                        }
                    }
                    // The flag is written when disabling, or when enabling while it is still
                    // false, so enabling twice starts LiveValue only once.
                    if(!enabled || !a_2.q().flagQ) {
                        a_2.q().flagQ = enabled
                        if(enabled) {
                            LiveValue.getInstance().start()
                        }
                    }
                }
            }
            else -> {
                Logger2.debug("IBG-BR", "setScreenshotRequired: $enabled")
                DiagnosticsManager.getInstance()
                val state = BugReportState.getInstance()
                // With no BugReportState instance, nothing is set.
                state?.uploading = enabled
            }
        }
    }
}
