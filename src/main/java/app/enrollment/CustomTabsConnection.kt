/*
 * Custom Tabs service connection whose kind picks which fragment receives the client: 0 stores it
 * on an EnrollmentFragment, and any other value stores it on a RoadsideWebFragment. The host must
 * have the type its kind expects, otherwise the cast throws.
 */
package app.enrollment

import android.content.ComponentName
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.fragment.app.Fragment
import com.gm.guardian.ui.enrollment.EnrollmentFragment
import com.gm.guardian.ui.roadside.webExperience.RoadsideWebFragment

class CustomTabsConnection(
    val host: Fragment,
    val kind: Int,
) : CustomTabsServiceConnection() {

    override fun onCustomTabsServiceConnected(name: ComponentName, enrollmentState: CustomTabsClient) {
        when (kind) {
            0 -> (host as EnrollmentFragment).enrollmentState = enrollmentState
            else -> (host as RoadsideWebFragment).customTabsClient = enrollmentState
        }
    }

    /**
     * On disconnect the client is cleared, and the enrollment host also has its view model state
     * cleared.
     */
    override fun onServiceDisconnected(name: ComponentName) {
        when (kind) {
            0 -> with(host as EnrollmentFragment) { enrollmentState = null; viewModel.clearState() }
            else -> (host as RoadsideWebFragment).customTabsClient = null
        }
    }
}
