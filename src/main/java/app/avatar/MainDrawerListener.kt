/*
 * Passes navigation-drawer events to the screen on display and refreshes the avatar of the
 * signed-in user. Open and close events reach the current fragment's view model only when that
 * fragment is a BaseFragment with a non-null view model. A profile refresh first raises a property
 * change. It then loads the user's image in the view model's scope and fills the observables
 * either from that image or from initials and a member color. Menu visibility is updated last.
 */
package app.avatar

import android.view.View
import app.drawer.DrawerCallback
import app.review.BaseFragment
import app.roadside.AppUtil
import com.gm.guardian.data.local.getUserColor
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.ui.MainViewModel
import com.gm.guardian.util.Shape
import com.gm.guardian.util.MccCountryMap
import kotlinx.coroutines.launch

class MainDrawerListener(val mainActivity: MainActivity) : DrawerCallback {

    override fun onDrawerStateChanged(drawerView: View) {
    }

    override fun onDrawerClosed(drawerView: View) {
        mainActivity.currentFragment.let { currentFragment ->
            if (currentFragment is BaseFragment<*, *>) currentFragment.viewModel?.onDrawerClose()
        }
    }

    override fun onDrawerOpened(drawerView: View) {
        mainActivity.currentFragment.let { currentFragment ->
            if (currentFragment is BaseFragment<*, *>) currentFragment.viewModel?.onDrawerOpen()
        }
    }

    override fun refreshUserProfile() {
        mainActivity.mainViewModel.let { viewModel ->
            viewModel.userDataManager.userProfile.let { user ->
                user?.let {
                    MccCountryMap.MCC_TO_COUNTRY
                    AppUtil.getFullName(user.firstName, user.lastName)
                }
            }

            // The change for id 15 is raised at once, before the asynchronous image load below has
            // finished.
            viewModel.notifyPropertyChanged(15)
            viewModel.userDataManager.userProfile?.let { user ->
                viewModel.scope.launch {
                    // When an image loads, the flag is set true, the text is cleared and the image
                    // is stored. When the load gives null, the text falls back to initials: "Ana"
                    // and "Lee" give "AL", and an empty name adds no letter.
                    viewModel.imageUtil.loadMaskedImage(
                        user.imageUrl,
                        Shape.SQUARE
                    )
                        ?.let {
                            viewModel.booleanObservable.set(true)
                            viewModel.observableValue.set("")
                            viewModel.intObservable.set(it)
                        } ?: run {
                        val defaultValue = MainViewModel.defaultValue
                        "${user.firstName.take(1)}${user.lastName.take(1)}".let {
                            viewModel.observableValue.set(it)
                        }
                        // The color step runs only when a member index exists, so without one the
                        // flag and the color keep their earlier values.
                        viewModel.userDataManager.getMemberIndex()?.let { color ->
                            viewModel.booleanObservable.set(false)
                            getUserColor(color).let {
                                viewModel.observableObject.set(it)
                            }
                        }
                    }
                }
            }
        }
        // This runs right after the launch, so it does not wait for the image load to finish.
        mainActivity.updateMenuVisibility()
    }
}
