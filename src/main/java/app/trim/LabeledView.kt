package app.trim

import app.brilaro.Logger2
import app.report3.CaptureState
import app.report3.CaptureStateHolder
import app.report3.FeatureState
import app.report3.InstabugSdk

/**
 * The SDK's work on the app's memory trim notices, by [kind]: 7 resumes the SDK after a pause
 * (the reverse of InstabugSdk.pause's state change), 20 notes that the app's UI was hidden, 21 that
 * the app went to the background, 22 that the device runs low on memory.
 */
class LabeledView(val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            7 -> {
                val core = InstabugSdk.getInstance()?.core ?: return
                synchronized(core) {
                    // Only a paused SDK resumes; any other state is left as it is.
                    if (CaptureStateHolder.getInstance().state != CaptureState.DISABLED) return
                    Logger2.log("IBG-Core", "Resuming Instabug SDK functionality")
                    core.setState(CaptureState.ENABLED)
                    core.setFeatureState(FeatureState.ENABLED)
                }
            }
            20 -> Logger2.debug("IBG-Core", "App UI hidden")
            21 -> Logger2.debug("IBG-Core", "App went to the background")
            22 -> Logger2.debug("IBG-Core", "Device is running low on memory")
        }
    }
}
