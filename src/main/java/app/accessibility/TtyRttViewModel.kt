/*
 * Supplies the TTY/RTT contact to the shared base view model: it names the contact from a string
 * resource, takes the phone number from cached bootstrap data, and turns off a first-time
 * preference once the add-contact dialog is shown. All constructor dependencies except context go
 * straight to BaseViewModel.
 */
package app.accessibility

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.util.FeatureFlagManager as FeatureFlagProvider
import com.onstar.guardian.R

import app.remote.GuardianRemoteRepository as CustomerRepository

import app.auth3.MsalAuthRepository as MsalRepository

import app.review.BaseViewModel
import app.review.DispatcherProvider
import app.review.SingleLiveEvent

class TtyRttViewModel(
    val context: Context,
    dispatcherProvider: DispatcherProvider,
    configuration: Configuration,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    customerRepository: CustomerRepository,
    msalRepository: MsalRepository,
    featureFlagProvider: FeatureFlagProvider,
) : BaseViewModel(
    dispatcherProvider,
    configuration,
    logoutHelper,
    remoteLogoutRelay,
    customerRepository,
    msalRepository,
    featureFlagProvider
) {

    /**
     * logoutResult, toggleState and dialogState are exposed for observers, and this class never
     * writes them.
     */
    val logoutResult = MutableLiveData<Boolean>()

    val toggleState = SingleLiveEvent<Boolean>()
    val dialogState = SingleLiveEvent<Boolean>()

    override val contactName: String
        get() = context.getString(R.string.onstar_tty_rtt)

    /**
     * The safe calls return null when the cache has no bootstrap data or no customer service
     * entry.
     */
    override fun getCustomerServicePhone(): String? =
        customerRepository.cache.bootstrapData?.customerService?.advisorIncoming

    override fun onAddContactDialogShown() {
        // Stores false under this key when the dialog appears, so later reads of the key see
        // false.
        accessibilityUtil.preferences.writeBoolean("is_first_time_toggling_tty_rtt", false)
    }
}
