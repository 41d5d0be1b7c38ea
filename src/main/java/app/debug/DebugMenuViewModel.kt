package app.debug

import app.auth3.MsalAuthRepository
import app.logging2.Scrutinizer
import app.remote.GuardianRemoteRepository
import app.review.BaseViewModel
import app.review.DispatcherProvider
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.GuardianStatusResponse
import com.gm.guardian.util.FeatureFlagManager

/**
 * The debug menu's screen model: besides the base screen state it sends the collected diagnostic
 * logs on request.
 */
class DebugMenuViewModel(
    dispatcherProvider: DispatcherProvider,
    configuration: Configuration,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    customerRepository: GuardianRemoteRepository,
    msalRepository: MsalAuthRepository,
    featureFlagProvider: FeatureFlagManager
) : BaseViewModel(
    dispatcherProvider,
    configuration,
    logoutHelper,
    remoteLogoutRelay,
    customerRepository,
    msalRepository,
    featureFlagProvider
) {

    lateinit var scrutinizer: Scrutinizer

    /** Sends the collected logs; a failure is shown as the screen's API error. */
    suspend fun uploadScrutinizerLogs() {
        shouldShowProgressIndicator.postValue(true)
        val response = customerRepository.submitLogs(true)
        if (response is GuardianStatusResponse.Error) {
            apiError.postValue(response.apiError.type())
        }
        shouldShowProgressIndicator.postValue(false)
    }
}
