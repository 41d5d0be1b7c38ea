package app.drawer

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

/**
 * The launcher's drawer listener: the drawer's open, close and state events, and the profile
 * refresh the drawer header asks for. Sliding and the numeric drawer state are not used.
 */
interface DrawerCallback : DrawerLayout.DrawerListener {
    fun onDrawerStateChanged(drawerView: View)

    fun refreshUserProfile()

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

    override fun onDrawerStateChanged(newState: Int) {}
}
