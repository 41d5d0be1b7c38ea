/*
 * Holds one CRM alert and exposes its image as observable state, with the navigation title and bar
 * hidden. All constructor dependencies go to BaseViewModel. CrmImageLoadCoroutine reads crmAlert,
 * imageUtil and appContext back from this class and posts the bitmap to alertLiveData.
 */
package app.home

import android.content.Context
import app.auth3.MsalAuthRepository
import app.remote.GuardianRemoteRepository
import app.review.BaseViewModel
import app.review.DispatcherProvider
import app.review.SingleLiveEvent
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.crm.CrmAlert
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.ImageHelper

class CrmAlertViewModel(val appContext: Context, dispatcherProvider: DispatcherProvider, configuration: Configuration, logoutHelper: LogoutHelper, remoteLogoutRelay: RemoteLogoutRelay, customerRepository: GuardianRemoteRepository, msalRepository: MsalAuthRepository, featureFlagProvider: FeatureFlagManager) : BaseViewModel(dispatcherProvider, configuration, logoutHelper, remoteLogoutRelay, customerRepository, msalRepository, featureFlagProvider) {
    /**
     * Must be set before loadAlertMedia runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var crmAlert: CrmAlert

    val stateFlow: SingleLiveEvent<Any?> = SingleLiveEvent()
    val alertLiveData: androidx.lifecycle.MutableLiveData<Any?> = androidx.lifecycle.MutableLiveData(null)

    /**
     * Read only when the alert's image is non-blank.
     */
    lateinit var imageUtil: ImageHelper

    override fun shouldShowNavTitle(): Boolean {
        return false
    }

    override fun shouldShowNavBar(): Boolean {
        return false
    }

    /**
     * Same object as alertLiveData, so both names observe one posted value.
     */
    val alertData: androidx.lifecycle.MutableLiveData<Any?> = alertLiveData

    /** Loads the alert's image (or the bundled placeholder) into alertLiveData. */
    suspend fun loadAlertMedia() = CrmImageLoadCoroutine(this).invoke(scope)
}
