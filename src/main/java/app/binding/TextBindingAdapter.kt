package app.binding

import android.app.Activity
import com.gm.guardian.util.ActivityInjector

/** View helpers of the SDK's screens. */
object TextBindingAdapter {
    /** Hides the soft keyboard from the activity's focused view; nothing when none has focus. */
    @JvmStatic
    fun hideKeyboard(activity: Activity?) = ActivityInjector.hideKeyboard(activity)

    /** The state of one of the SDK's features ("USER_EVENTS", "INSTABUG_LOGS" ...) as the settings hold it. */
    @JvmStatic
    fun getFeatureState(feature: String): app.report3.FeatureState = app.report3.FeatureFlags.getInstance().getFeatureState(feature)

    /** The current time, as a captured interaction is stamped with it. */
    @JvmStatic
    fun currentTime(): java.util.Date = java.util.Date()
}
