/*
 * Runs one log upload. It validates the session, logs every member's current location, zips the
 * log directory and, if a zip exists, enqueues a WorkManager request for
 * ScrutinizerLogUploadWorker with the zip path and the user's public key. UploadLogsContinuation
 * is a thin wrapper that exposes this as a suspend run call.
 */
package app.logging2

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkRequest
import com.gm.guardian.logging.ScrutinizerLogUploadWorker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking

internal suspend fun uploadLogs(dependencies: ScrutinizerDependencies) {

    dependencies.customerRepository.validateSession()
    val scrutinizer = dependencies.scrutinizer
    // runBlocking holds the current thread until sendMemberLocations has joined every event job,
    // so zipping starts only after those jobs end.
    runBlocking { scrutinizer.sendMemberLocations() }

    val zipFile = scrutinizer.zipLogs()
    // A null from zipLogs, meaning no logs, or a zip file that no longer exists skips the upload
    // request entirely.
    if (zipFile?.exists() == true) {
        val logUploadWorkBuilder = OneTimeWorkRequestBuilder<ScrutinizerLogUploadWorker>()

        val uploadConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        logUploadWorkBuilder.setConstraints(uploadConstraints)

        val publicKey = dependencies
            .userDataManager
            .scrutinizerEncryption?.userPublicKey ?: ""

        val requestData = Data.Builder()
            .putString("zipFile", zipFile.canonicalPath)
            .putString("userPublicKey", publicKey)
            .build()

        logUploadWorkBuilder.setInputData(requestData)
        // The work only runs with a connected network, and retries back off linearly from
        // WorkManager's minimum delay.
        val request = logUploadWorkBuilder
            .addTag("scrutinizer-upload-worker")
            .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.MIN_BACKOFF_MILLIS, TimeUnit.MILLISECONDS)
            .build()

        dependencies.workManager
            .enqueue(request)
    }
}

/** The upload as the realtime command handler starts it, on the scrutinizer's scope. */
class UploadLogsContinuation(private val dependencies: ScrutinizerDependencies) {
    suspend fun run() = uploadLogs(dependencies)
}
