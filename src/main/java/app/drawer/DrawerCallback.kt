package app.drawer

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

/**
 * The launcher's drawer listener: the drawer's open, close and state events, and the profile
 * refresh the drawer header asks for as the drawer starts to move. Sliding is not used.
 */
interface DrawerCallback : DrawerLayout.DrawerListener {
    fun onDrawerStateChanged(drawerView: View)

    fun refreshUserProfile()

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

    /** The drawer starts to move (opening or closing): its header shows the profile as it is now. */
    override fun onDrawerStateChanged(newState: Int) {
        if (newState != DrawerLayout.STATE_IDLE) refreshUserProfile()
    }
}
