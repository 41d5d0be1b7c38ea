package screentrace

import android.app.Activity
import milatia.MilaTiaHandler
import java.util.Collections

/** The running automatic UI traces, one handler per screen. */
class MilaTiaManager {
    @JvmField
    val handlers: MutableMap<String?, MilaTiaHandler> = Collections.synchronizedMap(HashMap())

    companion object {
        /** The key of [activity]'s screen: one per activity instance. */
        @JvmStatic
        fun screenKey(activity: Activity?): String? = activity?.let { it.javaClass.name + "@" + System.identityHashCode(it) }
    }
}
