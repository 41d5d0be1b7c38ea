/*
 * Uploads stored SDK log files, one log level at a time, to the debug_data endpoint as gzipped
 * JSON. uploadLogs makes up to two passes through uploadLevels: one for the directory keyed by
 * uploadedBy, then one for the null-driver directory if that exists. For each level, uploadLevels
 * sets an upload cutoff from the upload window, rotates current.txt, and walks the timestamp-named
 * files in sorted order. It turns each file into a request with buildUploadPayload and sends it
 * with postPayload. Instance fields carry state between these calls: buildUploadPayload sets
 * fileStartTimestamp, currentFileFilePoints and logUploadIdCounter, and uploadLevels reads them
 * right after, so the two must run in that order on one instance.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.core.SdkLogEntry as LogEntry
import com.gallevo.sdk.core.ClientLogLevel as LogLevel
import android.content.Context
import com.gallevo.sdk.database.SdkPreferences
import com.gallevo.sdk.services.JobResult
import kotlinx.coroutines.Job as CoroutineJob
import okhttp3.OkHttpClient as HttpClient
import okhttp3.MediaType
import okhttp3.Response as RawResponse
import okhttp3.RequestBody
import okhttp3.Request.Builder as RequestBuilder
import org.json.JSONException
import org.json.JSONObject
import perf.CallExecutor
import app.widget.CommonUtils as ExceptionUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * uploadedBy is used twice: as the driver id for the first upload pass, and as the UPLOADED_BY
 * value in every upload header.
 */
class LogFileUploader(
    val context: Context,
    val uploadedBy: String
) {
    /**
     * The number of separators buildUploadPayload adds for the last file, which is the entry count
     * minus one when the data ends in a newline. It is reset before each file and added to
     * accuPoints only when that file uploads.
     */
    var currentFileFilePoints = 0
    /**
     * Counts failed POSTs across every file, level and pass of one uploadLogs call. It is never
     * reset after a success, so two failures on one file leave one attempt for the next file.
     */
    var retryCount = 0
    /**
     * accuPoints, accuFiles, accuSize and lastTimestampUploaded are totals for one level. They are
     * reset before its file loop and used only in the summary log.
     */
    var accuPoints = 0
    var accuFiles = 0
    var accuSize = 0L
    var lastTimestampUploaded = 0L
    /**
     * Timestamp of the first parsable entry in the payload built last. uploadLevels compares it
     * against the level's cutoff.
     */
    var fileStartTimestamp = 0L
    /**
     * Set true for each level and false once a file starts after the cutoff, which ends that
     * level's file loop.
     */
    var moreFilesToUpload = false
    /**
     * Loaded from preferences before each file and advanced once per DEBUG entry. It is saved back
     * only after a successful DEBUG upload, so a failed attempt reuses the same ids next time.
     */
    var logUploadIdCounter = 0

    fun uploadLogs(
        sdkLogConfig: SdkLogConfig,
        deviceState: DeviceState,
        jobState: CoroutineJob
    ): JobResult {
        // Resetting here, and only here, gives both passes below one shared budget of three failed
        // attempts.
        retryCount = 0
        // With no save level configured, nothing is uploaded and the job counts as successful.
        if (sdkLogConfig.saveLevel == null) {
            SdkUtils.logDebug(LOG_TAG, "uploadLogForNonNullAndNullDriverID", "Log's Save Config is not set")
            return JobResult.SUCCESS
        }
        val sdkConfiguration =
            SdkPreferences.getInstance(context).sdkConfiguration ?: return JobResult.FAILURE
        val sdkKey = sdkConfiguration.sdkKey
        val logLevelForUpload = sdkLogConfig.uploadLevel
        // Any value other than 2 through 6 falls back to Debug.
        val logLevelForSaving: LogLevel = when (SdkUtils.logLevel) {
            2 -> LogLevel.Verbose
            3 -> LogLevel.Debug
            4 -> LogLevel.Info
            5 -> LogLevel.Warn
            6 -> LogLevel.Error
            else -> LogLevel.Debug
        }
        // The first pass passes uploadedBy as the driverId argument, so it reads that id's log
        // directories.
        val currentDriverIdLevelStatus =
            uploadLevels(uploadedBy, logLevelForUpload, logLevelForSaving, deviceState, sdkLogConfig, sdkKey, jobState)
        // Cancellation is the only thing that skips the second pass. A RETRY from the first pass
        // still lets it run.
        if (jobState.isCancelled) {
            return JobResult.FAILURE
        }
        // The second pass covers logs stored without a driver id, and runs only when that
        // subdirectory exists.
        val noDriverIdLevelStatus =
            if (SdkUtils.getSdkSubdirectory(context, null).exists()) uploadLevels(
                null,
                logLevelForUpload,
                logLevelForSaving,
                deviceState,
                sdkLogConfig,
                sdkKey,
                jobState
            ) else JobResult.SUCCESS
        return SdkUtils2.mergeResults(currentDriverIdLevelStatus, noDriverIdLevelStatus)
    }

    fun uploadLevels(
        driverId: String?,
        uploadLevelForCurrentDriverFile: LogLevel?,
        saveLevelForCurrentDriverFile: LogLevel,
        deviceState: DeviceState,
        sdkLogConfig: SdkLogConfig,
        sdkKey: String?,
        jobState: CoroutineJob
    ): JobResult {
        // Each LogFileType is handled in declaration order. Any non-SUCCESS result from a file
        // stops the remaining levels of this pass.
        for (level in LogFileType.values()) {
            moreFilesToUpload = true
            DatabaseHolder.database
            // Buffered entries for this level are flushed to disk only when this is the ZD exec
            // thread and the level's list is not empty.
            if (NetworkUtils.isZDExecThread() && level
                    .getLogList()
                    .size > 0
            ) {
                SdkUtils.flushLogs(DatabaseHolder.getContext(), level)
            }
            if (jobState.isCancelled) {
                return JobResult.FAILURE
            }

            // -1 means this level is not uploaded in this run. Otherwise the value is a cutoff:
            // files whose first entry is later than it are not sent.
            var currentDriverLatestUploadTime = -1L

            // check for upload level to be set first
            if (uploadLevelForCurrentDriverFile != null &&
                level.getValue() <= uploadLevelForCurrentDriverFile.value
            ) {
                // check if current time is in upload window
                if (UploadWindow.isWithinUploadWindow(
                        sdkLogConfig.wifiStateCheck != WifiStateCheck.Never,
                        sdkLogConfig.chargingStateCheck != ChargingStateCheck.Never,
                        deviceState
                    )
                ) {
                    // Inside the normal window the cutoff is now, so every file that started
                    // earlier qualifies.
                    currentDriverLatestUploadTime = SystemClockHolder.now()
                } else if (deviceState.debugCount > 0 &&
                    UploadWindow.isWithinUploadWindow(
                        sdkLogConfig.wifiStateCheck ===
                            WifiStateCheck.Always,
                        sdkLogConfig.chargingStateCheck ===
                            ChargingStateCheck.Always,
                        deviceState
                    )
                ) {
                    // Outside the normal window, a positive debugCount still allows upload when
                    // only the checks set to Always are satisfied, and debugCount becomes the
                    // cutoff.
                    currentDriverLatestUploadTime = deviceState.debugCount
                }
            } else if (deviceState.debugCount > 0 &&
                level.getValue() <=
                saveLevelForCurrentDriverFile.value &&
                UploadWindow.isWithinUploadWindow(
                    sdkLogConfig.wifiStateCheck ===
                        WifiStateCheck.Always,
                    sdkLogConfig.chargingStateCheck ===
                        ChargingStateCheck.Always,
                    deviceState
                )
            ) {
                // When the level is above the upload level or no upload level is set, it can still
                // be sent because of debugCount. This needs the level to be within the save level
                // and the Always-only window to hold.
                currentDriverLatestUploadTime = deviceState.debugCount
            }
            if (currentDriverLatestUploadTime >= 0) {
                // rotate current file, if it has entries
                val directory =
                    SdkUtils.getLogFileForPriority(context, driverId, level)
                // current.txt is rotated under the level's lock only when it holds more than one
                // newline. This makes its entries a timestamp-named file that the loop below can
                // pick up. A read error skips rotation silently.
                if (directory.exists()) {
                    val currentFile = File(directory, "current.txt")
                    synchronized(level.getCurrentFileLock()) {
                        if (currentFile.exists()) {
                            try {
                                FileInputStream(currentFile).use { fis ->
                                    val content = SdkUtils
                                        .readString(fis)
                                    if (content.count { it == '\n' } > 1) {
                                        SdkUtils.rotateFile(currentFile)
                                    }
                                }
                            } catch (e: IOException) {
                            }
                        }
                    }
                }
                val eventDirectory =
                    SdkUtils.getLogFileForPriority(context, driverId, level)
                if (eventDirectory.exists()) {
                    val files =
                        eventDirectory.listFiles()
                    // Files are sorted by path string. For timestamp names of equal length this is
                    // oldest first, which the cutoff check relies on to stop early.
                    Arrays.sort(files)
                    accuPoints = 0
                    accuFiles = 0
                    accuSize = 0
                    lastTimestampUploaded = 0
                    var i = 0
                    while (i < files.size && moreFilesToUpload) {
                        while (true) {
                            if (i < files.size) {
                                // Files already marked uploaded_ and current.txt are tested first,
                                // so the short-circuit keeps them away from getFileTimestamp,
                                // which deletes badly named files. Names that parse to zero or
                                // less are skipped without being deleted.
                                if (!(
                                    files[i].name.startsWith("uploaded_") ||
                                        files[i].name.startsWith("current.txt") ||
                                        getFileTimestamp(
                                            files[i]
                                        ) <= 0
                                    )
                                ) {
                                    break
                                }
                                i++
                                continue
                            }
                            break
                        }
                        if (i >= files.size) {
                            break
                        }
                        val file: File = files[i]
                        val fileTime = getFileTimestamp(file)
                        // buildUploadPayload adds to this field, so it must start at zero for
                        // every file.
                        currentFileFilePoints = 0
                        val sdkPreferences = SdkPreferences.getInstance(context)
                        logUploadIdCounter =
                            sdkPreferences.logUploadIdCounter
                        // An empty payload means the file cannot be read, is not valid JSON, or
                        // has no usable entries. It stays as it is, counts as SUCCESS, and the
                        // loop moves on.
                        var jsonPayload = ""
                        try {
                            FileInputStream(file).use { inputStream ->
                                jsonPayload = buildUploadPayload(level, inputStream)
                            }
                        } catch (e: IOException) {
                            SdkUtils.logMessage(
                                LOG_TAG,
                                "readFromFile",
                                5,
                                null,
                                "Unable to read in a File:$level"
                            )
                            jsonPayload = ""
                        } catch (e: JSONException) {
                            SdkUtils.logMessage(
                                LOG_TAG,
                                "readFromFile",
                                5,
                                null,
                                "Unable to make jsonObject of Sdklog:$level"
                            )
                            jsonPayload = ""
                        }
                        var fileResult = JobResult.SUCCESS
                        if (jsonPayload.length != 0) {
                            // fileStartTimestamp was just set by buildUploadPayload. A file whose
                            // first entry is after the cutoff ends this level's loop, and because
                            // of the sort order, later files are skipped too.
                            if (currentDriverLatestUploadTime >= fileStartTimestamp) {
                                // The shared retryCount limits this loop. After three failures in
                                // the whole run, no POST is tried here at all.
                                while (retryCount < 3) {
                                    if (jobState.isCancelled) {
                                        return JobResult.FAILURE
                                    }
                                    val response = postPayload(jsonPayload, sdkKey)
                                    val responseCode = response.statusCode
                                    // Any status other than 200 counts as a failure, including the
                                    // 98 that postPayload returns on an I/O error.
                                    if (responseCode != 200) {
                                        retryCount++
                                        SdkUtils.logMessage(
                                            LOG_TAG,
                                            "uploadFile",
                                            5,
                                            null,
                                            "SdkLog upload failed with status: %d",
                                            Integer.valueOf(responseCode)
                                        )
                                    } else {
                                        lastTimestampUploaded = fileTime
                                        accuPoints += currentFileFilePoints
                                        // Only DEBUG payloads add upload ids, so only they persist
                                        // the counter advanced during payload building.
                                        if (level === LogFileType.DEBUG) {
                                            sdkPreferences
                                                .setLogUploadIdCounter(logUploadIdCounter)
                                        }
                                        accuFiles += 1
                                        accuSize += file.length()
                                        // The uploaded_ prefix makes later runs skip the file. If
                                        // the rename fails, only a log line is written, and the
                                        // file will be sent again next run.
                                        if (!file.renameTo(
                                                File(
                                                    eventDirectory,
                                                    "uploaded_" + file.name
                                                )
                                            )
                                        ) {
                                            SdkUtils.logMessage(
                                                LOG_TAG,
                                                "uploadFile",
                                                5,
                                                null,
                                                "Unable to rename Current file:" + file.name
                                            )
                                        }
                                        break
                                    }
                                }
                                // all attempts used up without a successful upload
                                if (retryCount >= 3) {
                                    // RETRY returns at once, leaving the rest of this level and
                                    // all later levels unsent in this pass.
                                    fileResult = JobResult.RETRY
                                }
                            } else {
                                moreFilesToUpload = false
                            }
                        }
                        if (jobState.isCancelled) {
                            return JobResult.FAILURE
                        }
                        if (fileResult !== JobResult.SUCCESS) {
                            return fileResult
                        }
                        i++
                    }
                    // Points count separators rather than entries. A level whose uploaded files
                    // each hold one entry has zero points and writes no summary.
                    if (accuPoints > 0) {
                        SdkUtils.logDebug(
                            LOG_TAG,
                            "uploadLog",
                            "Uploaded Log data:" + " points: %d " +
                                " files: %d " +
                                " bytes: %d " +
                                " lastTimestampUploaded: %d " +
                                " for Level %s ",
                            Integer.valueOf(accuPoints),
                            Integer.valueOf(accuFiles),
                            accuSize,
                            lastTimestampUploaded,
                            level.name
                        )
                    }
                }
            }
        }
        return JobResult.SUCCESS
    }

    /**
     * Gzips the payload and POSTs it. Every outcome comes back as an HttpResponse: the server
     * status, or 98 on an IOException. That includes a malformed URL, because
     * MalformedURLException is an IOException.
     */
    private fun postPayload(payload: String, sdkKey: String?): HttpResponse {
        val networkHelper = HttpHelperFunctions.networkHelper
        val json: MediaType = MediaTypeParser.parse("application/json; charset=utf-8")
        val startTimestamp = SystemClockHolder.now()
        var response: RawResponse? = null
        try {
            val bodyBytes: ByteArray = payload.toByteArray(StandardCharsets.UTF_8)
            val compressedBody: ByteArray? = try {
                // The GZIP stream is closed before toByteArray, so its trailer is written into the
                // buffer before the bytes are taken.
                ByteArrayOutputStream().use { baos ->
                    GZIPOutputStream(baos).use { gzipOutputStream -> gzipOutputStream.write(bodyBytes) }
                    baos.toByteArray()
                }
            } catch (e: IOException) {
                null
            }
            val requestBody: RequestBody =
                RequestBodyFactory.create(
                    compressedBody!!,
                    json,
                    0,
                    compressedBody.size
                )
            val builder = RequestBuilder()
            // The endpoint is the configured base URL plus a fixed path, and its query string
            // names the gzipped JSON format.
            builder.url(URL(SdkUtils2.getBaseUrl(
                SdkPreferences.getInstance(context)
                    .sdkConfiguration!!
                    .endPointType
            ) +
                "/v1/debug_data?encoding_format=gzjson"))
            // The body is sent compressed, while the declared media type stays JSON. This header
            // is what marks the compression.
            builder.addHeader("Content-Encoding", "gzip")
            builder.post(requestBody)
            // The SDK key and the configured driverId go into the request headers through
            // SdkUtils.addHeaders.
            SdkUtils.addHeaders(
                context,
                builder,
                sdkKey,
                SdkPreferences.getInstance(context).sdkConfiguration!!.driverId,
                null
            )
            val request = builder.build()
            response = CallExecutor.execute((networkHelper.httpClient as HttpClient).newCall(request))
            val postTime =
                SystemClockHolder.now() - startTimestamp
            // The uncompressed payload is logged at priority 2 for every request.
            SdkUtils.logMessage(
                "HTTPHelperFunctions\$SdkHttpFunctionProvider",
                "postLog",
                2,
                null,
                "Payload = %s",
                payload
            )
            // Measured on the uncompressed payload, not on the gzip bytes actually sent.
            val totalBytes: Int = payload.toByteArray(StandardCharsets.UTF_8).size
            val statusCode = response.code
            val body = response.body
            // A response with no body returns its status code alone. uploadLevels looks only at
            // the status code.
            if (body == null) {
                SdkUtils.logDebug(
                    "HTTPHelperFunctions\$SdkHttpFunctionProvider",
                    "postLog",
                    "HTTP POST Error=  response body is null  dataType= sdkLog"
                )
                return HttpResponse(statusCode, null, null)
            }
            val inputStream = body.source().inputStream()
            try {
                return NetworkHelper.buildResponse(
                    context,
                    inputStream,
                    statusCode,
                    postTime,
                    totalBytes,
                    "sdkLog",
                    "POST"
                )
            } finally {
                // The body stream is closed here, and the whole response is closed again in the
                // outer finally on every path.
                inputStream?.close()
            }
        } catch (e: IOException) {
            SdkUtils.logDebug(
                "HTTPHelperFunctions\$SdkHttpFunctionProvider",
                "postLog",
                "HTTP POST Error=" + e + " statusCode: " + (response?.code ?: -1) + " dataType= sdkLog"
            )
            // 98 is never 200, so the caller treats it as one failed attempt.
            return HttpResponse(98, null, null)
        } finally {
            response?.close()
        }
    }

    /**
     * Reads a gzipped log file (a header line followed by one JSON log entry per line)
     * and builds the upload JSON. Returns an empty string when there is nothing to upload.
     */
    @Throws(IOException::class, JSONException::class)
    fun buildUploadPayload(
        logFileType: LogFileType,
        fileInputStream: FileInputStream
    ): String {
        // The whole decompressed file is read into memory as one string.
        val line = SdkUtils
            .readString(GZIPInputStream(fileInputStream))
        var logPayload: String
        if (line.length <= 0) {
            return ""
        } else {
            // The first line is the header. A file with no newline at all has no complete header
            // and produces no payload.
            val dataEndIndex = line.indexOf('\n')
            if (dataEndIndex == -1) {
                return ""
            } else {
                val headerString = line.substring(0, dataEndIndex)
                var localStorageHeader: ClientInfo? = null
                if (headerString.length > 0) {
                    // A malformed header throws JSONException to the caller, which logs it and
                    // skips the file.
                    val headerObject = JSONObject(headerString)
                    localStorageHeader = ClientInfo(headerObject)
                }
                if (localStorageHeader == null) {
                    return ""
                } else {
                    // A header without an application id is rebuilt with the driverId and config
                    // identifier from preferences, but only when the SDK was set up internally.
                    if (localStorageHeader.applicationId == null) {
                        val sdkPreferences =
                            SdkPreferences.getInstance(context)
                        if (sdkPreferences.isSdkSetupInternally()) {
                            localStorageHeader =
                                ClientInfo(
                                    localStorageHeader,
                                    sdkPreferences.sdkConfiguration!!.driverId,
                                    sdkPreferences.sdkConfigIdentifier
                                )
                        }
                    }
                    val storageHeader: ClientInfo = localStorageHeader
                    // A file holding only the header line produces nothing to upload.
                    if (dataEndIndex == line.length - 1) {
                        return ""
                    }
                    val dataLine = line.substring(dataEndIndex + 1)
                    var currentOffset = -1
                    var firstDataLog: LogEntry? = null
                    // Scans forward for the first line that parses as an entry, skipping blank or
                    // broken lines. For example, "junk\n{e}\n" yields the entry on the second
                    // line. A line counts only if a newline ends it. If none parses, nothing is
                    // uploaded.
                    while (firstDataLog == null) {
                        val nextLineOffset =
                            dataLine.indexOf('\n', currentOffset + 1)
                        if (nextLineOffset == -1) {
                            return ""
                        }
                        val logString =
                            dataLine.substring(currentOffset + 1, nextLineOffset)
                        currentOffset = nextLineOffset
                        firstDataLog = if (logString.length > 0) {
                            try {
                                val jsonObject = JSONObject(logString)
                                LogEntry(jsonObject)
                            } catch (e: JSONException) {
                                null
                            }
                        } else {
                            null
                        }
                    }
                    var currentLog: LogEntry? = null
                    // Scans backward for the last parsable entry. For "A\nB\n", the first step
                    // reads the empty text after the final newline and gets null. The next step
                    // reads "B".
                    var lastDataTimeOffset = dataLine.length
                    while (currentLog == null) {
                        val nextLineOffset =
                            dataLine.lastIndexOf(
                                '\n',
                                lastDataTimeOffset - 1
                            )
                        // The backward scan never looks at the text before the first newline. So
                        // for a one-entry file the last entry is the first entry.
                        if (nextLineOffset == -1) {
                            // no parsable entry from the end, fall back to the first entry
                            lastDataTimeOffset = nextLineOffset
                            currentLog = firstDataLog
                            continue
                        }
                        val logString =
                            dataLine.substring(nextLineOffset + 1, lastDataTimeOffset)
                        lastDataTimeOffset = nextLineOffset
                        currentLog = if (logString.length > 0) {
                            try {
                                val jsonObject = JSONObject(logString)
                                LogEntry(jsonObject)
                            } catch (e: JSONException) {
                                null
                            }
                        } else {
                            null
                        }
                    }
                    val dataLog = StringBuilder()
                    dataLog.append("[")
                    // Every data line, including any that did not parse, is copied into a JSON
                    // array. Commas are inserted before each newline except a final one.
                    for (i in dataLine.indices) {
                        // insert upload id
                        if (logFileType === LogFileType.DEBUG) {
                            // For DEBUG files, an upload_id field is added before each closing
                            // brace that ends a line. For example, with the counter at 7,
                            // "{\"t\":1}\n{\"t\":2}\n" becomes
                            // "[{\"t\":1,\"upload_id\":8},\n{\"t\":2,\"upload_id\":9}\n" before
                            // the last character is replaced.
                            if (dataLine[i] == '}' && (i == dataLine.length - 1 || dataLine[i + 1] == '\n')) {
                                // The counter is reset to zero at Int.MAX_VALUE, and it is
                                // pre-incremented, so the ids run from 1 up to Int.MAX_VALUE and
                                // then start again at 1 without overflowing.
                                if (logUploadIdCounter ==
                                    Int.MAX_VALUE
                                ) {
                                    logUploadIdCounter = 0
                                }
                                dataLog.append(",\"upload_id\":")
                                dataLog.append(++logUploadIdCounter)
                            } else if (dataLine[i] == '\n' && i != dataLine.length - 1) {
                                dataLog.append(',')
                                currentFileFilePoints++
                            }
                        } else {
                            if (dataLine[i] == '\n' && i != dataLine.length - 1) {
                                dataLog.append(',')
                                currentFileFilePoints++
                            }
                        }
                        dataLog.append(dataLine[i])
                    }
                    // replace the trailing newline with the closing bracket
                    logPayload = dataLog.toString()
                    // The last character is dropped and "]" is added. This relies on the data
                    // ending with the newline of its final entry.
                    logPayload =
                        SdkUtils2.concat2(
                            logPayload.substring(0, logPayload.length - 1), "]"
                        )
                    val jsonObject = JSONObject()
                    val uploadedBy: String = this.uploadedBy
                    val logLevel = logFileType.getValue()
                    val startTimeUTC = firstDataLog.timestamp
                    val endTimeUTC = currentLog.timestamp
                    var uploadHeader: JSONObject? = null
                    val headerJson = JSONObject()
                    try {
                        headerJson.put(LogHeaderKey.BUILD_VERSION.key, storageHeader.buildVersion)
                        headerJson.put(LogHeaderKey.DEVICE_VERSION.key, storageHeader.deviceVersion)
                        headerJson.put(LogHeaderKey.DEVICE_TYPE.key, storageHeader.deviceType)
                        headerJson.put(LogHeaderKey.INSTALLATION_ID.key, storageHeader.installationId)
                        headerJson.put(LogHeaderKey.PACKAGE_NAME.key, storageHeader.packageName)
                        // Optional header fields use JSONObject.NULL, so they appear as explicit
                        // nulls instead of being left out.
                        headerJson.put(LogHeaderKey.APPLICATION_ID.key, storageHeader.applicationId ?: JSONObject.NULL)
                        headerJson.put(LogHeaderKey.USER_ID.key, storageHeader.userId ?: JSONObject.NULL)
                        headerJson.put(LogHeaderKey.APP_VERSION.key, storageHeader.appVersion ?: JSONObject.NULL)
                        headerJson.put(LogHeaderKey.DRIVER_ID.key, storageHeader.driverId ?: JSONObject.NULL)
                        headerJson.put(LogHeaderKey.FILE_START_TIMESTAMP.key, startTimeUTC)
                        headerJson.put(LogHeaderKey.FILE_END_TIMESTAMP.key, endTimeUTC)
                        headerJson.put(LogHeaderKey.LEVEL.key, logLevel)
                        headerJson.put(LogHeaderKey.UPLOADED_BY.key, uploadedBy)
                        // If building the header fails, uploadHeader stays null. org.json's put
                        // then leaves "key" out of the result rather than writing a null.
                        headerJson.put(LogHeaderKey.LOG_VERSION.key, 1)
                        uploadHeader = headerJson
                    } catch (e: JSONException) {
                        SdkUtils.logMessage(
                            "LogHeader",
                            "getUploadJson",
                            5,
                            null,
                            ExceptionUtils.appendJsonMessage(
                                e,
                                StringBuilder("Exception occurred when trying to convert localStorageHeader to UploadHeader: ")
                            )
                        )
                    }
                    jsonObject.put("type", "SdkLog")
                    jsonObject.put("key", uploadHeader)
                    // The array is stored as a JSON string value, not as a nested array, so it is
                    // sent escaped inside the outer object.
                    jsonObject.put("value", logPayload)
                    // The caller reads this value right after the call to decide whether the file
                    // falls within its cutoff.
                    fileStartTimestamp = firstDataLog.timestamp
                    return jsonObject.toString()
                }
            }
        }
    }

    companion object {
        private const val LOG_TAG = "LogFileUploader"

        @JvmStatic
        fun deleteFile(file: File) {
            // The improper-name message is logged on every call, before the delete is attempted. A
            // failed delete is also only logged.
            SdkUtils.logMessage(LOG_TAG, "deleteFile", 5, null, "Improper File Name " + file.name)
            if (!file.delete()) {
                SdkUtils.logMessage(
                    LOG_TAG,
                    "deleteFile",
                    5,
                    null,
                    "Unable to delete " + file.name + "file"
                )
            }
        }

        @JvmStatic
        fun getFileTimestamp(f: File): Long {
            val filename = f.name
            var fileTimestamp: Long = -1
            if (filename.endsWith(".txt")) {
                try {
                    val timestampString =
                        filename.substring(0, filename.length - 4)
                    fileTimestamp = timestampString.toLong()
                } catch (e: NumberFormatException) {
                    deleteFile(f)
                }
            } else {
                deleteFile(f)
            }
            return fileTimestamp
        }
    }
}
