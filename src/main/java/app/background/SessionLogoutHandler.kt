package app.background

import kotlinx.coroutines.Dispatchers
import app.notifications.GuardianNotifier
import app.remote.GuardianRemoteRepository as CustomerRepository
import app.report2.CacheWriter
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.data.remote.guardian.model.UserRole
import com.gm.guardian.util.AppUpdateNotifier
import com.gm.guardian.util.CrashReporter

/**
 * Clears local auth data and relays a remote logout with the user's onboarding and owner state.
 */
class SessionLogoutHandler {
    lateinit var customerRepository: CustomerRepository
    lateinit var appNotificationManager: GuardianNotifier
    lateinit var bootstrapUtil: AppUpdateNotifier
    lateinit var logoutHelper: LogoutHelper
    lateinit var remoteLogoutRelay: RemoteLogoutRelay
    val scope = CacheWriter.createScope(
        CrashReporter.createJob() + Dispatchers.Default
    )

    /**
     * The reason is passed to the relay unchanged.
     */
    fun logoutAndNotify(reason: Int) {
        // Both values are read before clearAuthData, so the relay gets the state from before
        // logout. A missing profile counts as not onboarded and not owner.
        val profile = customerRepository.cache.profile
        val onboarded = profile?.deviceOnboarded ?: false
        val isOwner = customerRepository.cache.profile?.role == UserRole.OWNER
        logoutHelper.clearAuthData()
        remoteLogoutRelay.notifyRemoteLogout(onboarded, isOwner, reason)
    }

    /**
     * Fetches the bootstrap afresh: it stores the latest and minimum app versions, and a new latest
     * version resets the stored deprecation notification state.
     */
    suspend fun updateVersionCodes() {
        customerRepository.fetchBootstrapData(true, "")
    }

    /**
     * Brings the bootstrap back in line after a drive: the cached copy is used while the app is in
     * the background, otherwise it is fetched again.
     */
    suspend fun correctBootstrapFlow() {
        customerRepository.fetchBootstrapData(false, "")
    }
}
