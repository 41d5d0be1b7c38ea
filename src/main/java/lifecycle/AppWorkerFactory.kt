/*
 * Builds WorkManager workers by reflection and then fills their dependencies by property
 * assignment, because the workers are created only through their (Context, WorkerParameters)
 * constructor. The constructor receives the shared collaborators once, and createWorker hands each
 * recognised worker type the subset it uses. A ListenableWorker subclass matching no branch is
 * still created and returned, just with nothing assigned.
 */
package lifecycle

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.emergency.EmergencyTokenFetcher
import app.notifications.DebugMessageHandler
import app.onboarding2.HealthCheckCoroutineWorkerHelper
import app.remote.GuardianRemoteRepository
import com.gm.guardian.common.systemUtil.HealthCheckCoroutineWorker
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.logging.ScrutinizerLogUploadWorker
import com.gm.guardian.ui.emergencyToken.RefreshEmergencyTokenWorker
import com.gm.guardian.util.AppBackgroundChecker
import com.gm.guardian.util.AppUpdateNotifier
import com.gm.guardian.util.ReverseGeocoder
import com.gm.guardian.util.IntervalSettings
import com.gm.guardian.util.LocaleUtil
import com.gm.guardian.util.TimeFormatter
import com.gm.guardian.widget.worker.GetBrilaRoCacheDataWorker
import com.gm.guardian.widget.worker.ProfileImageDownloadWorker
import com.gm.guardian.widget.worker.RefreshGroupWorker
import com.gm.guardian.widget.worker.RefreshWidgetUiWorker
import com.gm.guardian.widget.worker.RetrieveDeviceSnapshotWorker

class AppWorkerFactory(
    private val appStateChecker: AppBackgroundChecker,
    private val bootstrapUtil: AppUpdateNotifier,
    private val customerRepository: GuardianRemoteRepository,
    private val dateTimeUtil: TimeFormatter,
    localeUtil: LocaleUtil,
    private val healthCheckCoroutineWorkerHelper: HealthCheckCoroutineWorkerHelper,
    private val healthCheckUtil: IntervalSettings,
    private val debugMessageHandler: DebugMessageHandler,
    private val configuration: Configuration,
    private val geocoder: ReverseGeocoder,
    private val emergencyTokenHelper: EmergencyTokenFetcher
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // asSubclass throws ClassCastException, which is not caught here, if the name resolves to
        // a class that is not a ListenableWorker.
        val workerKlass = try {
            Class.forName(workerClassName)
                .asSubclass(ListenableWorker::class.java)
        } catch (exception: ClassNotFoundException) {
            // Returning null lets WorkManager fall back to its default worker creation for names
            // that do not resolve to a class.
            return null
        }
        // The worker must declare exactly this two-argument constructor; without it,
        // getDeclaredConstructor throws NoSuchMethodException, which reaches the caller.
        val constructor = workerKlass.getDeclaredConstructor(
            Context::class.java,
            WorkerParameters::class.java
        )
        val worker = constructor.newInstance(appContext, workerParameters)
        // Branches are tested in order and only the first matching type is used, so a class
        // extending two listed types receives only the first branch's fields.
        when (worker) {
            is HealthCheckCoroutineWorker -> {
                // This worker gets the widest set of collaborators, six in total, and the
                // background checker is assigned to its appPermissionManager property.
                worker.appPermissionManager = appStateChecker
                worker.bootstrapUtil = bootstrapUtil
                worker.customerRepository = customerRepository
                worker.dateTimeUtil = dateTimeUtil
                worker.healthCheckCoroutineWorkerHelper = healthCheckCoroutineWorkerHelper
                worker.healthCheckUtil = healthCheckUtil
            }
            is RefreshGroupWorker -> {
                worker.customerRepository = customerRepository
            }
            is RetrieveDeviceSnapshotWorker -> {
                worker.customerRepository = customerRepository
            }
            is RefreshWidgetUiWorker -> {
                worker.customerRepository = customerRepository
                worker.debugMessageHandler = debugMessageHandler
                worker.configuration = configuration
            }
            is ProfileImageDownloadWorker -> {
                worker.customerRepository = customerRepository
            }
            is GetBrilaRoCacheDataWorker -> {
                // This is the only branch that receives the reverse geocoder.
                worker.customerRepository = customerRepository
                worker.dateTimeUtil = dateTimeUtil
                worker.geocoder = geocoder
            }
            is RefreshEmergencyTokenWorker -> {
                worker.customerRepository = customerRepository
            }
            is ScrutinizerLogUploadWorker -> {
                worker.customerRepository = customerRepository
            }
        }

        return worker
    }
}
