package nr

import android.app.ActivityManager
import android.content.Context

/** The project's shared helpers its callers reach under this name: the app's state now, as a snapshot entry (F). */
object a_2 {
    /** When the entry was taken and whether the app was in the foreground. */
    class AppStateEntry(@JvmField val timestamp: Long, @JvmField val foreground: Boolean) : java.io.Serializable

    @JvmStatic
    fun F(context: Context): AppStateEntry {
        val state = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(state)
        val foreground = state.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
        return AppStateEntry(System.currentTimeMillis(), foreground)
    }

    /**
     * A type checker state for the options given, as the Kotlin-reflection helpers in
     * com.gallevo.sdk.core.SdkUtils3 pass it to the checks (an opaque value those checks take).
     */
    @JvmStatic
    fun D(errorTypesEqual: Boolean, stubTypesEqual: Boolean, preparator: Any?, refiner: Any?,
          context: Any?, mask: Int): Any = arrayOf(errorTypesEqual, stubTypesEqual, preparator, refiner, context, mask)
}
