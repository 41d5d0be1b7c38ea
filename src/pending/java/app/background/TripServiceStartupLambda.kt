/*
 * Runs the trip service's startup sequence. After the app startup routine and restoring any stored
 * user id, it launches customer refresh and token renewal in the service scope and the trip job in
 * the global scope, without waiting for them. Once awaitStartup and the eligibility check return,
 * it records permission diagnostics and marks safety services inactive when core or microphone
 * permissions are missing. It also applies fixed detection settings if the configuration asks for
 * them.
 */
package app.background

import android.Manifest
import com.gm.guardian.data.remote.guardian.model.FeatureStatus
import com.gm.guardian.service.GuardianTripService
import com.gm.guardian.util.CrashReporter
import drive.data.BundleUtils
import drive.data.DetectionSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.onboarding2.PermissionChecker
import app.onboarding2.PermissionState

internal suspend fun tripServiceStartupLambda(scope: CoroutineScope, service: GuardianTripService) {
    service.appStartupRoutine()

    val userId = service.preferencesHelper.getUserId()
    // With no stored user id the identity manager is left unchanged.
    if (userId != null) {
        service.userIdentityManager.updateUserId(userId, false)
    }

    service.serviceScope.launch {
        tripServiceInitLambda(service)
    }
    service.serviceScope.launch {
        renewTokenLambda(service)
    }

    GlobalScope.launch {
        tripServiceJob(service)
    }

    service.awaitStartup()
    service.checkEligibility()

    try {
        // Diagnostics need both scrutinizer and permissionManager; any exception is reported and
        // startup continues.
        if (service.scrutinizer != null && service.permissionManager != null) {
            service.scrutinizer.recordPermissionDenied(
                    (PermissionChecker.statusOf(service.permissionManager.context) == PermissionState.PERMISSION_DENIED).toString())
            service.scrutinizer.recordCorePermissionsGranted(service.permissionManager.areCorePermissionsGranted().toString())
            service.scrutinizer.recordPermissionSnapshot(service.permissionManager.permissionSnapshot().toString())
        }
    } catch (e: Exception) {
        CrashReporter.reportException(e)
    }

    if (!service.permissionManager.areCorePermissionsGranted() ||
            !service.permissionManager.isPermissionGranted(Manifest.permission.RECORD_AUDIO)) {
        val newState = FeatureStatus.INACTIVE_PERMISSIONS_DISABLED
        val previousState = service.userDataManager.userProfile()?.safetyServicesStatus

        // Only a real status change is stored on the profile and then sent, with the old and new
        // values, from the service scope.
        if (newState != previousState) {
            service.userDataManager.userProfile()?.safetyServicesStatus = newState
            service.serviceScope.launch {
                featureStatusUpdater(service, newState, previousState)
            }
        }
    }

    val config = service.configuration

    if (config.shouldAlarmTriggerMcr()) {
        val detectionSettings = DetectionSettings()
        detectionSettings.velocity = 85
        detectionSettings.distance = 10
        detectionSettings.duration = 60
        BundleUtils.applySettings(service.applicationContext, detectionSettings) { isLocationDenyRequested ->
        }
    }
}
