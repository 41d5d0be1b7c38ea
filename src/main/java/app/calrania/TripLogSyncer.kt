package app.calrania

import android.text.format.DateUtils
import app.account.AccountState
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.database.AppDatabase
import com.gm.guardian.data.remote.guardian.model.EncryptedTripLogDao
import com.gm.guardian.data.remote.guardian.model.InfoLogRequest
import com.gm.guardian.data.remote.guardian.model.InfoLogRequestDao
import com.gm.guardian.data.remote.guardian.model.LogSuccess
import com.gm.guardian.data.remote.guardian.model.Logs
import com.gm.guardian.data.remote.guardian.model.TripLog
import com.gm.guardian.data.remote.guardian.model.TripLogDao
import com.gm.guardian.util.TripLogEncryptor
import com.gm.guardian.util.toTripLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TripLogSyncer(
    private val database: AppDatabase,
    private val infoLogRequestDao: InfoLogRequestDao,
    private val tripLogDao: TripLogDao,
    private val userDataManager: AccountState,
    private val encryptionManager: TripLogEncryptor,
    private val encryptedTripLogDao: EncryptedTripLogDao
) {

    // Tracks whether trip log sync has completed in this app session (reset on process restart).
    private var synced: Boolean = false

    /**
     * Collects the logs recorded since the last submission.
     */
    suspend fun collectLogs(): Logs {
        // A cached value that is not a LogSuccess counts as no previous submission.
        val lastSubmission: LogSuccess? = userDataManager.localCache.get(RetainableKey.LOGS_SUBMITTED_DATE) as? LogSuccess
        // With no recorded submission the lower bound is 0, so every log up to the upper bound
        // qualifies.
        val lastSync = lastSubmission?.timeSeconds ?: 0L
        val now = System.currentTimeMillis() / DateUtils.SECOND_IN_MILLIS
        val infoLogs = getInfoLogRequestsBetween(lastSync, now)
        val tripLogs = getEncryptedTripLogsBetween(lastSync, now)
        return Logs(infoLogs, tripLogs)
    }

    /**
     * Syncs trip logs from local storage to encrypted local storage.
     */
    suspend fun syncTripLogs() {
        // Once set, later calls on this instance do nothing, even if new plain logs are stored
        // afterwards.
        if (synced) return
        // Every plain log is moved, whatever its timestamp, since the plain table is cleared below.
        val pendingLogs = tripLogDao.getAll()
        // With no plain logs, the plain table is left untouched and the instance is still
        // marked synced.
        if (pendingLogs.isEmpty()) {
            synced = true
            return
        }
        for (log in pendingLogs) {
            val encryptedLog = encryptionManager.encryptTripLog(log)
            encryptedTripLogDao.insertTripLog(encryptedLog)
        }
        // Runs only after every insert above succeeds; a failure leaves the plain rows and synced
        // unchanged.
        tripLogDao.deleteAll()
        synced = true
    }

    /**
     * Loads relevant logs from local storage.
     */
    suspend fun getInfoLogRequestsBetween(timeSeconds1: Long, timeSeconds2: Long): List<InfoLogRequest> {
        val infoLogs = infoLogRequestDao.getAll()
        val filtered = infoLogs.filter { it.timestamp in timeSeconds1..timeSeconds2 }
        return ArrayList(filtered)
    }

    /**
     * Loads relevant logs from encrypted local storage.
     */
    suspend fun getEncryptedTripLogsBetween(timeSeconds1: Long, timeSeconds2: Long): List<TripLog> {
        // Logs without a timestamp are skipped.
        val encryptedLogs = encryptedTripLogDao.getAll().filter { it.timestamp in timeSeconds1..timeSeconds2 }
        val results = mutableListOf<TripLog>()
        for (log in encryptedLogs) {
            var tripLog: TripLog
            // Without a secret key, stored fields are converted as they are, with no decryption.
            if (encryptionManager.getSecretKey() == null) {
                tripLog = log.toTripLog()
            } else {
                // A log whose drive id cannot be decrypted is skipped; driverId and data may stay
                // null.
                val driveId = encryptionManager.decrypt(log.driveId) ?: continue
                val driverId = encryptionManager.decrypt(log.driverId)
                val data = encryptionManager.decrypt(log.data)
                // Undecryptable coordinates fall back to "0.0".
                val latitude = encryptionManager.decrypt(log.latitude) ?: "0.0"
                val longitude = encryptionManager.decrypt(log.longitude) ?: "0.0"
                tripLog = log.copy(
                    driveId = driveId,
                    driverId = driverId,
                    latitude = latitude,
                    longitude = longitude,
                    data = data
                ).toTripLog()
            }
            results.add(tripLog)
        }
        return results
    }

    /**
     * Runs the trip log sync on [Dispatchers.IO].
     */
    suspend fun launchSync() {
        withContext(Dispatchers.IO) {
            syncTripLogs()
        }
    }

    /**
     * Saves an info log request.
     */
    suspend fun saveInfoLogRequest(infoLog: InfoLogRequest) {
        infoLogRequestDao.insertInfoLogRequest(infoLog)
    }

    /**
     * Saves a encrypted trip log.
     */
    suspend fun saveTripLog(log: TripLog) {
        // Pending plain logs are moved first, so the new log is added after them.
        syncTripLogs()
        val encrypted = encryptionManager.encryptTripLog(log)
        encryptedTripLogDao.insertTripLog(encrypted)
    }
}
