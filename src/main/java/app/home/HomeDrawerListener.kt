package app.home

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.gm.guardian.ui.home.HomeFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Opening the drawer closes the home screen's detail sheets. */
class HomeDrawerListener(private val fragment: HomeFragment) : DrawerLayout.SimpleDrawerListener() {

    override fun onDrawerOpened(drawerView: View) {
        fragment.memberDetailsBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        fragment.locationDetailsBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        fragment.towServiceDetailsSheetBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }
}
