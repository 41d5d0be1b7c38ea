/*
 * Ties the app context to the repository. It reports onboarding state from the cached user profile
 * and passes safety-status changes to GuardianTripService as an intent carrying an action and a
 * boolean extra. A static helper checks whether exactly one value in a Boolean array is false.
 */
package app.safetystatus

import android.content.Context
import android.content.Intent
import app.notifications.GuardianNotifier
import app.notifications.NotificationHelper
import app.onboarding2.PermissionChecker
import app.remote.GuardianRemoteRepository
import app.roadside.AppUtil
import com.gm.guardian.service.GuardianTripService
import com.gm.guardian.util.ActivityInjector

class SafetyStatusUpdater(val appContext: Context, val customerRepository: GuardianRemoteRepository) {
    var safetyService: GuardianNotifier? = null
    lateinit var appPermissionManager: PermissionChecker

    /**
     * Returns null when no user profile is cached.
     */
    fun isDeviceOnboarded(): Boolean? {
        return customerRepository.cache.userProfile?.deviceOnboarded
    }

    fun updateSafetyStatus(safetyStatus: Boolean) {
        val context = appContext
        val serviceIntent = Intent(appContext, GuardianTripService::class.java)
        serviceIntent.action = "actionUpdateSafetyStatus"
        serviceIntent.putExtra("keySafetyStatus", safetyStatus)
        // On Android 10 and newer the service is started through NotificationHelper, and any
        // exception is logged rather than thrown, so the caller continues. Older versions call
        // startService directly.
        if (AppUtil.isAndroid10OrNewer()) {
            try {
                NotificationHelper.startForegroundService(context, serviceIntent)
            } catch (e: Exception) {
                ActivityInjector.logException(e)
            }
        } else {
            context.startService(serviceIntent)
        }
    }

    companion object {
        @JvmStatic
        fun isExactlyOneFalse(array: Array<Boolean>): Boolean {
            var falseCount = 0
            var result = false
            for (item in array) {
                if (!item) {
                    falseCount++
                }
            }
            if (falseCount == 1) {
                result = true
            }
            return result
        }
    }
}
