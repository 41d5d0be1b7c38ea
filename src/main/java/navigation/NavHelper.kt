package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** Finds a fragment's navigation controller. */
object NavHelper {
    @JvmStatic
    fun controllerFor(fragment: Fragment): Navigator = Navigator(NavHostFragment.findNavController(fragment))

    /** The controller's back-stack moves. */
    class Navigator(val controller: NavController) {
        /** Pops up to [destinationId], and that destination too when [inclusive]. */
        fun popBackTo(destinationId: Int, inclusive: Boolean): Boolean = controller.popBackStack(destinationId, inclusive)
    }
}
