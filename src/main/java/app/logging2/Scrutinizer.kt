/*
 * Keeps the on-device diagnostic log store and sends log events. getLogFile names one log per day
 * by its yyyy-MM-dd date under guardian/scrutinizer in the app files dir. deleteOldLogs prunes by
 * comparing those names to a cutoff date, and zipLogs packs every file there into a temporary zip
 * for upload. The notify methods, sendEvent and sendMemberLocations all go through launchEvent,
 * which runs scrutinizerLog on a new IO coroutine and returns its Job, so a caller that needs
 * ordering must join it.
 */
package app.logging2

import android.content.Context
import android.os.Build
import app.account.AccountState
import app.review.DispatcherProvider
import com.gm.guardian.data.local.RealtimeDataCache
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.LocationTracker
import com.gm.guardian.util.TripLogEncryptor
import java.io.BufferedOutputStream
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Paths
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class Scrutinizer(
    val context: Context,
    val featureFlagProvider: FeatureFlagManager,
    val dispatcherProvider: DispatcherProvider,
    val encryptionManager: TripLogEncryptor,
    val userDataManager: AccountState,
    val realtimeDataCache: RealtimeDataCache,
    val locationProvider: LocationTracker
) {

    /**
     * Shared by getLogFile and deleteOldLogs, so file names and the cutoff use the same
     * zero-padded form, which sorts by string in date order.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    fun zipLogs(): File? {
        val scrutinizerDir = File(context.filesDir, "guardian/scrutinizer")
        val logFiles = scrutinizerDir.list()
        // list() returns null when the directory is missing or unreadable. In that case, or when
        // it has no entries, no zip is made and callers get null.
        if (logFiles == null || logFiles.isEmpty()) {
            return null
        }

        // Created in the default temp directory, not in the log directory, so the walk below never
        // packs the zip into itself.
        val zipFile = File.createTempFile("file_", ".zip")
        // Entries are flat and carry only the file name, not the path below the log directory. use
        // closes the stream, which writes the zip's end records, before the file is returned.
        ZipOutputStream(BufferedOutputStream(zipFile.outputStream())).use { output ->
            scrutinizerDir.walk()
                .filter { !it.isDirectory }
                .forEach { file ->
                    output.putNextEntry(ZipEntry(file.name))
                    file.inputStream().use { it.copyTo(output, DEFAULT_BUFFER_SIZE) }
                }
        }

        return zipFile
    }

    @Throws(IOException::class)
    fun deleteOldLogs(file: File) {
        val calendar: Calendar = Calendar.getInstance(TimeZone.getDefault())
        // The cutoff is today minus five days. Logs named for earlier days are deleted, so today's
        // log and the five before it are kept.
        calendar.add(Calendar.DAY_OF_YEAR, -5)
        val sixDaysFromCurrentDate: String = dateFormat.format(calendar.time)
        // Log files are named after their date, so older logs sort before the cutoff
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Pruning covers the directory that holds the given file, not the file alone. parent!!
            // throws if the file has no parent.
            Files.walk(Paths.get(file.parent!!))
                .filter { !Files.isDirectory(it) }
                .forEach { path ->
                    val logFile = path.toFile()
                    if (logFile.extension == "log") {
                        if (logFile.name.removeSuffix(".log") < sixDaysFromCurrentDate) {
                            logFile.delete()
                        }
                    } else {
                        // Any file without the .log extension, nested ones included, is deleted
                        // whatever its age.
                        logFile.delete()
                    }
                }
        }
        else {
            // Same rules through Kotlin's File.walk on older API levels. Here a null parent skips
            // the cleanup instead of throwing.
            val parent = file.parent
            if (parent != null) {
                File(parent)
                    .walk()
                    .filter { !it.isDirectory }
                    .forEach { file -> if (file.extension == "log") {
                        if (file.name.removeSuffix(".log") < sixDaysFromCurrentDate) {
                            file.delete()
                        }
                    }
                    else {
                        file.delete()
                    }
                }
            }
        }
    }

    /**
     * For each cached member, logs guid, timestamp and coordinates, using empty strings when the
     * location is missing. Each job is joined before the next member, so events go out one at a
     * time and the call returns only after the last one ends.
     */
    suspend fun sendMemberLocations() {
        realtimeDataCache.getAllMemberRealtimeData().forEach { (guid, realtimeData) ->
            val logData = arrayListOf(
                guid,
                realtimeData.ablyMessageTimestamp.times(1000).toString(),
                realtimeData.locationData?.latLng?.latitude?.toString() ?: "",
                realtimeData.locationData?.latLng?.longitude?.toString() ?: "")

                launchEvent(
                    AdviserOrigin.FAMILY_CURRENT_LOC,
                    list = logData
                ).join()
        }
    }

    fun notifyBatteryOptimization(status: String) {
        // With no profile, the guid entry in the list is null.
        val user = userDataManager.profile
        launchEvent(
            AdviserOrigin.BATT_OPTIMIZATION,
            list = listOf(status, user?.guid))
    }

    /**
     * Only builds the path for today's log and does not create the directory or the file.
     */
    fun getLogFile(): File {
        val scrutinizerFile = File(context.filesDir, "guardian/scrutinizer")
        val logName = dateFormat.format(Date(System.currentTimeMillis())) + ".log"
        return File(scrutinizerFile, logName)
    }

    fun notifyLocationServicesChanged(status: String) {
        val user = userDataManager.profile
        launchEvent(
            AdviserOrigin.LOC_SERV_CHANGED,
            list = listOf(status, user?.guid))
    }

    fun notifyPermissionsChanged(status: String) {
        val user = userDataManager.profile
        launchEvent(
            AdviserOrigin.PERMISSIONS_CHANGED,
            list = listOf(status, user?.guid))
    }

    fun notifySysLocationFailure(error: String) {
        val user = userDataManager.profile
        launchEvent(
            AdviserOrigin.SYS_LOC_RETRIEVAL_FAIL,
            list = listOf(error, user?.guid))
    }

    /** The form most callers use: the event, the user or session id, and the details. */
    fun sendEvent(event: AdviserOrigin, suid: String = "", details: List<String?>? = null): Job =
        launchEvent(event, suid, details)

    /**
     * Each call makes a new CoroutineScope tied to no lifecycle. The returned Job is the only way
     * to wait for or cancel the log write.
     */
    fun launchEvent(
        event: AdviserOrigin,
        suid: String = "",
        list: List<String?>? = null
    ): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            scrutinizerLog(event, suid, list)
        }
    }
}
