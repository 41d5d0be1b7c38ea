/*
 * Publishes an adviser message over the realtime messenger and, for broadcast messages, may also
 * upload a device snapshot. reportDeviceSnapshot connects the messenger if needed, publishes, then
 * decides on the upload from the broadcast flag, a configuration toggle and the profile's country
 * code. buildLocation supplies the snapshot's location from the last known location and visit
 * data, and buildSnapshot adds profile, activity, battery, privacy and time fields.
 */
package app.remote

import android.content.Context
import android.os.BatteryManager
import adviser.AdviserMessage
import realtimecore.RealtimeConnected
import adviser.RealtimeSendHelper
import app.account.AccountState
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.SelfPrivacyHelper
import com.gm.guardian.data.remote.guardian.model.deviceSnapshot.DeviceSnapshot
import com.gm.guardian.data.remote.guardian.model.deviceSnapshot.DeviceSnapshotDevice
import com.gm.guardian.data.remote.guardian.model.deviceSnapshot.DeviceSnapshotLocation
import com.gm.guardian.data.remote.guardian.model.deviceSnapshot.DeviceSnapshotVisit
import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import com.gm.guardian.util.DeviceInfo
import com.gm.guardian.util.LocationTracker
import com.gm.guardian.util.TimeFormatter
import com.gm.guardian.util.UserActivityTracker
import com.gm.guardian.util.VisitTracker
import com.gm.guardian.util.toDetectedActivityType
import com.gm.guardian.util.toLocationData
import country.selection.CountryOption
import javax.inject.Inject

class DeviceSnapshotReporter @Inject constructor(
    private val realtimeMessenger: RealtimeSendHelper,
    private val customerRepository: GuardianRemoteRepository,
    private val configuration: Configuration,
    private val deviceUtil: DeviceInfo,
    private val userDataManager: AccountState,
    private val userActivityProvider: UserActivityTracker,
    private val locationProvider: LocationTracker,
    private val selfPrivacyHelper: SelfPrivacyHelper,
    private val visitHelper: VisitTracker,
    private val dateTimeUtil: TimeFormatter,
) {

    suspend fun reportDeviceSnapshot(
        message: AdviserMessage,
        shouldAcknowledge: Boolean,
        highPriority: Boolean,
    ) {
        // The cast requires the injected helper to be an AblyRealtimeMessenger, because
        // isInitialized and connectForCurrentUser are called on that type; any other
        // implementation makes the cast throw.
        val messenger = realtimeMessenger as AblyRealtimeMessenger
        if (!messenger.isInitialized()) {
            // Work continues only when the messenger connects. Any other result ends the call
            // with nothing published or uploaded.
            if (messenger.connectForCurrentUser(customerRepository) != RealtimeConnected) {
                return
            }
        }
        // Once connected, every message is published, whether or not an upload follows.
        messenger.publishAppEvent(message, shouldAcknowledge, highPriority)
        // For example, a broadcast message with the toggle on always tries to upload. With the
        // toggle off, it uploads only when the profile's country code equals Mexico's
        // abbreviation. A non-broadcast message never uploads.
        if (message.isBroadcast && configuration.isFeatureTogglePublishToDeviceSnapshotEnabled()) {
            // With no last known location, buildLocation returns null and nothing is uploaded, but
            // the message has already been published.
            buildLocation()?.let {
                customerRepository.uploadDeviceSnapshot(buildSnapshot(it))
            }
        } else if (
            // With the toggle off, broadcast snapshots are still uploaded for Mexican accounts
            message.isBroadcast &&
            userDataManager.profile?.countryCode == CountryOption.MEXICO.abbreviation
        ) {
            buildLocation()?.let {
                customerRepository.uploadDeviceSnapshot(buildSnapshot(it))
            }
        }
    }

    /**
     * Returns null whenever the device has no last known location, even if visit data exists. When
     * a visit is present, it is nested inside the location. Both addresses are left null.
     */
    private fun buildLocation(): DeviceSnapshotLocation? {
        val lastVisitLocation = visitHelper.buildVisitData()
        // toLocationData supplies the coordinates, accuracies, altitude and timestamp copied
        // below.
        val lastDeviceLocation = locationProvider.getLastKnownLocation()?.toLocationData()
        return if (lastDeviceLocation != null) {
            DeviceSnapshotLocation(
                latitude = lastDeviceLocation.latitude,
                longitude = lastDeviceLocation.longitude,
                gpsAccuracy = lastDeviceLocation.gpsAccuracy,
                altitude = lastDeviceLocation.altitude,
                altitudeAccuracy = lastDeviceLocation.altitudeAccuracy,
                timestamp = lastDeviceLocation.timestamp,
                address = null,
                visit = lastVisitLocation?.let {
                    DeviceSnapshotVisit(
                        latitude = it.latitude,
                        longitude = it.longitude,
                        timestamp = it.timestamp,
                        address = null,
                        visitEvent = it.visitEvent,
                    )
                },
            )
        } else {
            null
        }
    }

    /**
     * The profile must be set when this runs, because reading the guid asserts it non-null and
     * throws otherwise. safetyServicesStatus reads the same profile null-safely.
     */
    private fun buildSnapshot(location: DeviceSnapshotLocation) =
        DeviceSnapshot(
            publisherID = userDataManager.profile!!.guid,
            location = location,
            detectedActivityType = userActivityProvider.currentActivityType.toDetectedActivityType(),
            phoneBatteryLevel = deviceUtil.getBatteryLevel(),
            device = DeviceSnapshotDevice(
                (deviceUtil.context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager).isCharging,
            ),
            isPrivacyOn = selfPrivacyHelper.isSelfPrivacyOn(),
            safetyServicesStatus = userDataManager.profile?.safetyServicesStatus,
            inServiceArea = null,
            timestamp = dateTimeUtil.currentTimeSeconds(),
        )
}
