package app.report3

import app.settings4.CacheManager

/** A change of the SDK core's state, run on the SDK's executor; kind 4 disables the SDK. */
class CoreRunnable(private val core: SdkCore, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            4 -> {
                CacheManager.setFeatureState("INSTABUG", FeatureState.DISABLED)
                CaptureStateHolder.getInstance().state = CaptureState.DISABLED
            }
            else -> {
                CacheManager.setFeatureState("INSTABUG", FeatureState.ENABLED)
                CaptureStateHolder.getInstance().state = CaptureState.ENABLED
            }
        }
    }
}
