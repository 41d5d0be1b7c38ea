package app.navigation

import com.onstar.guardian.R

/** Deep links (from attribution links) that lead to a screen of the app. */
object DeepLinks {
    /**
     * The navigation id a deep link value names (an action or destination id, such as
     * action_nav_fragment_home_to_addGroupMemberFragment), or 0 when it names none.
     */
    @JvmStatic
    fun resolveDestination(deepLink: String): Int =
        try {
            R.id::class.java.getField(deepLink).getInt(null)
        } catch (e: NoSuchFieldException) {
            0
        }
}
