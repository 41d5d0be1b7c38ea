package app.roadside

import android.content.Context
import com.gallevo.sdk.GallevoRegion
import com.gallevo.sdk.core.GallevoImpl
import com.gallevo.sdk.core.VehicleKind
import com.gm.guardian.common.notification.GuardianGallevoNotificationProvider
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.receiver.GuardianGallevoBroadcastReceiver
import com.gm.guardian.util.ActivityInjector
import drive.data.GallevoConfiguration
import drive.data.DriverAttributes
import drive.data.EventListener

/**
 * Sets the drive SDK up for this driver: the configured SDK key, automatic drive detection, the
 * vehicle type ("MOTORCYCLE" or a car) as a driver attribute, and the app's receiver and
 * notification provider. The listener gets the setup's result.
 */
fun AppUtil.setupGallevo(context: Context, driverId: String, listener: EventListener?, vehicleType: String?) {
    val attributes = DriverAttributes()
    val kind = if (vehicleType == "MOTORCYCLE") VehicleKind.Motorcycle else VehicleKind.Car
    @Suppress("UNCHECKED_CAST")
    (attributes.attributes as java.util.HashMap<Any?, Any?>)["VehicleType"] = kind.value.toString()
    GallevoImpl.setup(
        context,
        GallevoConfiguration(
            Configuration(context).gallevoSdkKey, driverId, GallevoRegion.US, attributes,
            com.gallevo.sdk.GallevoDriveDetectionMode.AUTO_ON
        ),
        GuardianGallevoBroadcastReceiver::class.java,
        GuardianGallevoNotificationProvider::class.java,
        listener
    )
}

/** The same setup, under the name home starts it with. */
fun ActivityInjector.setupGallevo(context: Context, driverId: String, listener: EventListener?, vehicleType: String?) =
    AppUtil.setupGallevo(context, driverId, listener, vehicleType)
