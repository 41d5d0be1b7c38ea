package app.home

import android.view.View
import com.gm.guardian.ui.home.HomeFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Keeps the home map clear of its detail sheets (0 the saved location, 1 the member, 2 the tow
 * service): while a sheet shows, the map is padded by its height; once hidden the padding goes and,
 * for the member sheet, the tapped member is forgotten.
 */
class HomeBottomSheetCallback(private val fragment: HomeFragment, private val sheet: Int) :
    BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_HIDDEN -> {
                fragment.resetMapPadding()
                if (sheet == 1) fragment.viewModel.tappedMemberGuid = null
            }
            BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_EXPANDED ->
                fragment.map.setPadding(0, 0, 0, bottomSheet.height)
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
}
