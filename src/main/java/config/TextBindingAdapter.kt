package config

import app.report3.FeatureState
import app.settings4.CacheManager

/** Whether the SDK records the user's steps (feature "TRACK_USER_STEPS", on unless switched off). */
object TextBindingAdapter {
    @JvmStatic
    fun isDisabled(): Boolean = CacheManager.getFeatureState("TRACK_USER_STEPS", true) == FeatureState.DISABLED
}
