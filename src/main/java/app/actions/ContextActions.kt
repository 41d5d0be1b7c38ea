package app.actions

import android.content.Context

/** Work the SDK runs with its context once it has one, by action code (0: on start). */
object ContextActions {
    @JvmField
    val actions = HashMap<Int, MutableList<(Context) -> Unit>>()

    /** Runs the work registered under [action]; nothing without a context. */
    @JvmStatic
    fun perform(action: Int, context: Context?) {
        context ?: return
        val work = synchronized(actions) { actions[action]?.toList() } ?: return
        work.forEach { it(context) }
    }
}
