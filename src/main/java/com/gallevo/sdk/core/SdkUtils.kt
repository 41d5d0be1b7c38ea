/*
 * Collects the SDK's shared static helpers: HTTP header assembly, SQLite schema changes, file and
 * stream I/O, buffered log files, SDK key and config decoding, Bluetooth device bookkeeping,
 * service start and stop, geo-restriction and business-hours pausing, and config flag queries.
 * Logging is the busiest path. logMessage prints to the Android log and buffers an entry in its
 * LogFileType's list. When that list reaches maxBufferSize on a background thread, flushLogs
 * copies and clears it, rotates current.txt when the client header changes or the file passes
 * 256000 bytes, and appends entries through appendLogs. The object's mutable fields are
 * process-wide state: clock readings that throttle location checks, the log threshold, manifest
 * flags cached on first read, and tripServiceRunning, which startTripService sets and
 * stopTripService clears.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.core.SdkLogEntry as LogEntry
import com.gallevo.sdk.core.SchedulingMode as PauseReason
import com.gallevo.sdk.core.LocalBroadcastManager as LocalBroadcaster
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.util.Base64

import com.microsoft.thrifty.ThriftException
import com.microsoft.identity.common.internal.commands.a_2
import com.gallevo.sdk.GallevoDayOfWeek
import com.gallevo.sdk.GallevoDriveDetectionMode
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.data.RecognizedActivity
import com.gallevo.sdk.data.ScannedBeaconInfo
import com.gallevo.sdk.data.Trip
import com.gallevo.sdk.database.SdkPreferences
import com.gallevo.sdk.services.FileUploaderService
import com.gallevo.sdk.services.JobType
import com.gallevo.sdk.services.PreferentialJobScheduler
import com.gallevo.sdk.services.TripService
import okhttp3.Headers as HeaderList
import okhttp3.Request.Builder as HeaderSink
import protocol.BinaryProtocol
import protocol.JsonBufferProtocol
import okio.Buffer as ByteBuffer2
import builders.DataBuilder
import model.StructBuilder
import kotlin.jvm.internal.Ref
import android.location.Location
import com.gallevo.sdk.core.LogConfigBuilders.LogConfigBuilder
import thrift.ProtocolUtil
import app.brilaro.CoroutineLauncher
import androidx.core.content.pm.PackageInfoCompat as PackageInfoHelper
import io.PauseManager
import worker.UploadPriority
import drive.data.NotificationContainer
import drive.data.EventListener
import drive.data.StatusResult
import drive.data.GallevoErrorCode
import drive.data.NotificationContainerProvider as NotificationProvider
import drive.data.PauseStatus as OperationResult

import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.nio.charset.StandardCharsets
import java.util.AbstractList
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.Locale
import java.util.Random
import java.util.zip.GZIPOutputStream

import javax.net.ssl.HttpsURLConnection

import kotlin.math.max

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The SDK's shared helpers, called as SdkUtils.x from Java and Kotlin.
 */
object SdkUtils {

// Whether the trip service has been started and not stopped since
@JvmField var tripServiceRunning: Boolean = false

@JvmField internal var logSequence: Int = 0

/**
 * Clock reading (SystemClockHolder.now()) of the last geo-restriction check in
 * updateTripTrackingRestriction. The value -1 means no check has run yet, so the first location
 * point is always checked at once.
 */
@JvmField var lastGpsTimestamp: Long = -1L

/**
 * Clock reading of the last last-known-location query in updateGpsLocation, with -1 forcing the
 * first query. It is set even when the query returns no location, so a failed fetch also waits out
 * the full period before the next one.
 */
@JvmField var lastScanTimestamp: Long = -1L

/**
 * Minimum android.util.Log priority an entry needs before logMessage buffers it for the log files.
 * It starts at INFO, so DEBUG and VERBOSE entries are dropped until setLogLevel lowers the
 * threshold.
 */
@JvmField internal var logLevel: Int = android.util.Log.INFO

@JvmField internal var unusedCounter = 0

/**
 * These manifest metadata flags (foregroundEnabled, uploadDisabled, mockDriveEnabled) are cached
 * by their readers on first call, with null meaning not read yet. Once set, they keep their value
 * for the life of the process.
 */
@JvmField internal var foregroundEnabled : Boolean? = null
@JvmField internal var uploadDisabled : Boolean? = null
@JvmField internal var cachedValue: String? = null
@JvmField internal var mockDriveEnabled: Boolean? = null

/**
 * Sets the base SDK headers and then each extra header on the connection. setRequestProperty
 * replaces an existing value, so an extra header with the same name as a base one wins. When the
 * extras carry X-User-Id, the configured user id is not looked up, and buildHeaders then leaves
 * X-User-Id out of the base set, so only the extra value is sent.
 */
@JvmStatic fun setRequestHeaders(context: Context, conn: HttpsURLConnection,
                               apiAuthToken: String, headers: HeaderList?) {
    // A user id passed in the extra headers takes precedence over the configured one
    val userId = if (headers != null && headers.get("X-User-Id") != null) {
        null
    } else {
        // gallevoConfiguration!! throws when no configuration has been stored. That happens
        // whenever the extras do not supply X-User-Id.
        SdkPreferences.getInstance(context).gallevoConfiguration!!.userId
    }
    val baseHeaders = buildHeaders(context, apiAuthToken, userId)
    for (key in baseHeaders.keys) {
        conn.setRequestProperty(key, baseHeaders[key])
    }

    headers?.let {
        for (i in 0 until it.size) {
            conn.setRequestProperty(it.name(i), headers.value(i))
        }
    }
}

/**
 * Unlike setRequestHeaders, addHeader appends rather than replaces, so a name present in both the
 * base set and the extras is sent twice. The user id comes only from the userId argument, with no
 * lookup in preferences.
 */
@JvmStatic fun addRequestHeaders(context: Context, requestBuilder: HeaderSink, apiAuthToken: String,
                               userId: String?, headers: HeaderList?) {
    val baseHeaders = buildHeaders(context, apiAuthToken, userId)
    for (key in baseHeaders.keys) {
        // Each key comes from the same map's own key set, so the lookup always finds a value for
        // it.
        requestBuilder.addHeader(key, baseHeaders[key]!!)
    }

    if (headers != null) {
        for (i in 0 until headers.size) {
            requestBuilder.addHeader(headers.name(i), headers.value(i))
        }
    }
}

/**
 * The table name is placed into the SQL text as it is, so it must be a valid identifier. IF EXISTS
 * makes the call a no-op for a table that is not there.
 */
@JvmStatic fun SQLiteDatabase.dropTable(tableName: String) {
    this.execSQL("DROP TABLE IF EXISTS $tableName")
}

@JvmStatic fun SQLiteDatabase.addColumnIfNotExists(
    tableName: String,
    coulmnName: String,
    coulmnType: String
) {
    var fail = false
    val failMessage = if (!isOpen) {
            fail = true
        "DB is not open. Cannot execute addColumnIfNotExists for $tableName,$coulmnName"
    } else {
        ""
    }
    // On a closed database the method writes a debug entry and returns without any schema change.
    if (fail) {
        IllegalStateException(failMessage)
        logDebug("SQLiteUtility", "addColumnIfNotExists", failMessage)
        return
    }

    if (this.columnExists(tableName, coulmnName)) {
        // Do not add column if already exists
        return
    }
    // Add column
    this.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s;", tableName, coulmnName, coulmnType))
}

/**
 * Runs addColumnIfNotExists first, so the UPDATE that follows never targets a missing column.
 * coulmnValue is appended to the end of the statement as raw SQL, with no quoting or binding, so a
 * string literal must arrive already quoted.
 */
@JvmStatic fun SQLiteDatabase.addColumnAndUpdate(
        tableName: String,
        coulmnName: String,
        coulmnType: String,
        coulmnValue: String
) {
    this.addColumnIfNotExists(tableName, coulmnName, coulmnType)

    val sql = StringBuilder("UPDATE ")
    a_2.x(sql, tableName, " SET ", coulmnName, " = ")
    this.execSQL(sql.append(coulmnValue).toString())
}

@JvmStatic fun SQLiteDatabase.addColumnWithStringValue(
        tableName: String,
        coulmnName: String,
        coulmnType: String,
        coulmnValue: String
) {
    // The value travels together with single-quote strings because addColumnAndUpdate appends its
    // value to the SQL text unchanged.
    this.addColumnAndUpdate(tableName, coulmnName, coulmnType, a_2.l("'", coulmnValue, "'"))
}

@JvmStatic fun SQLiteDatabase.columnExists(tableName: String, columnName: String): Boolean {
    val cursor = this.rawQuery("PRAGMA table_info($tableName)", null)
    try {
        // On an empty result, moveToFirst leaves isAfterLast true and the loop body never runs.
        // The finally block closes the cursor on every path, including the early true return.
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            // Column 1 of table_info holds the column name
            if (columnName == cursor.getString(1)) {
                return true
            }
            cursor.moveToNext()
        }
        return false
    } finally {
        cursor.close()
    }
}

/**
 * Maps the client enum onto android.util.Log priorities for the logLevel threshold. Any other
 * value, Info included, falls back to INFO.
 */
@JvmStatic fun setLogLevel(logLevelEnum: ClientLogLevel) {
    logLevel = when (logLevelEnum) {
        ClientLogLevel.Debug -> android.util.Log.DEBUG
        ClientLogLevel.Verbose -> android.util.Log.VERBOSE
        ClientLogLevel.Warn -> android.util.Log.WARN
        ClientLogLevel.Error -> android.util.Log.ERROR
        else -> android.util.Log.INFO
    }
}

/**
 * A plain file returns its length. A directory returns the sum of everything beneath it, walked
 * recursively. A missing path throws IllegalArgumentException, and a directory whose listFiles
 * returns null contributes 0.
 */
@JvmStatic fun getFileSize(file: File) : Long {
    if (!file.exists()) {
        throw IllegalArgumentException("${file} does not exist")
    }

    if (!file.isDirectory) {
        return file.length()
    }

    var length: Long = 0

    file.listFiles()?.forEach {
        length += getFileSize(it)

        // A negative running total means the Long sum has wrapped around. For example,
        // Long.MAX_VALUE − 10 plus a 20-byte file wraps negative, so the size is clamped to
        // Long.MAX_VALUE and the walk stops early.
        if (length < 0) {
            return Long.MAX_VALUE
        }
    }

    return length
}

/**
 * Deletes only regular files directly inside this directory whose names start with
 * gallevo_transit_. Subdirectories are not entered, a receiver that is not a directory does
 * nothing, and each failed deletion is logged and skipped.
 */
@JvmStatic fun File.deleteFilesWithPrefix() {
    if (!this.isDirectory) {
        return
    }

    this.listFiles()?.filter {
        it.isFile
    }?.filter {
        it.name.startsWith("gallevo_transit_")
    }?.forEach {
        val isDeleted = it.delete()

        if (!isDeleted) {
            logDebug("FileIOUtil", "deleteFileWithPrefix",
                    "Deletion failed for file: ${it.name}")
        }
    }
}

/**
 * Opens the file with append false, so the content replaces whatever was there. use closes the
 * stream even when write throws, and the IOException still reaches the caller.
 */
@Throws(IOException::class)
@JvmStatic fun File.writeBytesToFile(content: ByteArray) {
    FileOutputStream(this, false).use {
        it.write(content)
        it.flush()
    }
}

/**
 * use closes the BufferedWriter and, with it, this OutputStreamWriter and its underlying stream.
 * The receiver therefore cannot be written again after this call.
 */
@Throws(IOException::class)
@JvmStatic fun OutputStreamWriter.writeWith(writerCallback: Writable) {
    BufferedWriter(this).use { bufferedWriter ->
        writerCallback.writeTo(bufferedWriter)
        bufferedWriter.flush()
    }
}

/**
 * this!! throws NullPointerException for a null receiver before anything is written to the
 * protocol.
 */
@JvmStatic fun Short?.writeShort(binaryProtocol: BinaryProtocol) {
    binaryProtocol.writeI16(this!!)
}

/**
 * @param tag debug tag used to title the log item
 * @param method method used to title the log item
 * @param priority priority of the log when logging to the android system log
 * @param exception error to be added to log
 * @param formatString format string of the log message
 * @param arguments args referenced in the format string
 */
@JvmStatic fun logMessage(
    tag: String,
    method: String,
    priority: Int,
    exception: Throwable?,
    formatString: String?,
    vararg arguments: Any?,
) {
    // An entry needs a non-empty tag and method, plus either an exception or a non-empty format
    // string. Anything else is dropped silently, with nothing printed and nothing buffered.
    if (tag.isEmpty()) {
        return
    }
    if (method.isEmpty()) {
        return
    }

    if (exception == null && (formatString == null || formatString.isEmpty())) {
        return
    }

    var logMessage = formatString

    // String.format runs only when arguments are given, so a bare message containing a percent
    // sign is kept literally. Locale.US makes numbers format the same on every device. Arguments
    // always require a non-null formatString.
    if (arguments.isNotEmpty()) {
        logMessage = String.format(Locale.US, formatString!!, *arguments)
    }

    // System-log output: VERBOSE and DEBUG are never printed here. INFO, WARN and ERROR are
    // printed together with the exception's stack trace. Any other priority, such as ASSERT, goes
    // through println and needs a non-null message.
    when (priority) {
        android.util.Log.VERBOSE,
        android.util.Log.DEBUG -> {}
        android.util.Log.INFO -> android.util.Log.i(tag, logMessage, exception)
        android.util.Log.WARN -> android.util.Log.w(tag, logMessage, exception)
        android.util.Log.ERROR -> android.util.Log.e(tag, logMessage, exception)
        else -> android.util.Log.println(priority, tag, logMessage!!)
    }

    // For the stored entry, the stack trace is appended after a newline, or becomes the whole
    // message when no text was given. The system-log call above received the exception separately.
    if (exception != null) {
        val stringWriter = StringWriter()
        exception.printStackTrace(PrintWriter(stringWriter))
        logMessage = if (logMessage != null && logMessage.isNotEmpty()) {
            logMessage + NetworkUtils.createLogBuilder("\n").append(stringWriter.toString()).toString()
        } else {
            stringWriter.toString()
        }
    }

    // Buffering is filtered by the logLevel field. For example, with the default INFO (4), a DEBUG
    // (3) entry is neither printed above nor stored here, so it disappears until
    // setLogLevel(Debug) or Verbose lowers the threshold.
    if (priority >= logLevel) {
        // This local logLevel shadows the field from here on. It is the LogFileType whose buffer
        // and files receive the entry: ASSERT shares the ERROR files, and unknown priorities land
        // in DEBUG.
        val logLevel: LogFileType = when (priority) {
            android.util.Log.VERBOSE -> LogFileType.VERBOSE
            android.util.Log.DEBUG -> LogFileType.DEBUG
            android.util.Log.INFO -> LogFileType.INFO
            android.util.Log.WARN -> LogFileType.WARN
            android.util.Log.ERROR,
            android.util.Log.ASSERT -> LogFileType.ERROR
            else -> LogFileType.DEBUG
        }

        var logGenId = 0

        // Only DEBUG entries get a sequence id; all others keep 0. The counter lives in
        // DatabaseHolder and is stored with setLogGeneratedId under the class lock, so two
        // concurrent loggers cannot draw the same id. At Int.MAX_VALUE it resets, making the next
        // id 1 instead of a wrapped negative.
        if (logLevel == LogFileType.DEBUG) {
            // Update log ID in DB
            synchronized(DatabaseHolder::class.java) {
                if (Int.MAX_VALUE == DatabaseHolder.logIdCounter) {
                    DatabaseHolder.logIdCounter = 0
                }

                logGenId = DatabaseHolder.logIdCounter + 1
                DatabaseHolder.logIdCounter = logGenId
                DatabaseHolder.database.setLogGeneratedId(logGenId)
            }
        }

        val logEntry = LogEntry(logMessage, tag, method, logGenId)

        val logList = logLevel.logList

        // The list is locked for the add because flushLogs copies and clears it under the same
        // monitor from other threads.
        synchronized(logList) {
            logList.add(logEntry)
        }

        // The size is read outside the lock, so the threshold is approximate. Flushing is skipped
        // on the main thread to keep file I/O off it, and those entries wait for a later call from
        // a background thread that crosses the threshold.
        if (logList.size >= logLevel.maxBufferSize &&
            Looper.myLooper() != Looper.getMainLooper()) {
            flushLogs(DatabaseHolder.getContext(), logLevel)
        }
    }
}

/**
 * @param tag debug tag used to title the log item
 * @param method method used to title the log item
 * @param formatString format string of the log message
 * @param arguments args referenced in the format string
 */
@JvmStatic fun logDebug(
        tag: String,
        method: String,
        formatString: String,
        vararg arguments: Any?,
) {
    // Goes through logMessage at DEBUG priority with no exception. Under the default INFO
    // threshold these entries are neither printed nor stored.
    logMessage(tag, method, android.util.Log.DEBUG, null, formatString, *arguments)
}

/** An error entry (logMessage at the given priority), under the name the SDK's Java code calls. */
@JvmStatic fun logError(tag: String, method: String, priority: Int, exception: Throwable?, formatString: String?,
        vararg arguments: Any?) = logMessage(tag, method, priority, exception, formatString, *arguments)

/** An error entry whose text is already built (the metrics' JSON parsers log this way). */
@JvmStatic fun logError(message: String?) =
        logMessage("SdkUtils", "logError", android.util.Log.ERROR, null, "%s", message)

/** A debug entry whose text is already built. */
@JvmStatic fun logDebug(message: String?) =
        logMessage("SdkUtils", "logDebug", android.util.Log.DEBUG, null, "%s", message)

/** An error message without an exception, formatted with its arguments. */
@JvmStatic fun e(tag: String, method: String, formatString: String?, vararg arguments: Any?) =
        logMessage(tag, method, android.util.Log.ERROR, null, formatString, *arguments)

/** An error message without an exception. */
@JvmStatic fun e(tag: String, method: String, message: String?) =
        logMessage(tag, method, android.util.Log.ERROR, null, message)

/** A debug entry that is kept in the SDK's log buffer (and so in its uploaded logs) as logDebug keeps it. */
@JvmStatic fun logAndStoreDebug(tag: String, method: String, formatString: String, vararg arguments: Any?) =
        logMessage(tag, method, android.util.Log.DEBUG, null, formatString, *arguments)

/**
 * Motion is not collected while trip tracking is restricted (the device is in a region where the
 * SDK may not record data).
 */
@JvmStatic fun isMotionSuppressed(context: Context): Boolean =
        SdkPreferences.getInstance(context).isTripTrackingRestricted

/**
 * Same path as logDebug, under a fixed tag and method name.
 */
@JvmStatic fun logGallevoDebug(formatString: String, vararg arguments: Any?) {
    logMessage(
        "GallevoSDKDebug",
        "GallevoLogger",
        android.util.Log.DEBUG,
        null,
        formatString,
        *arguments)
}

@JvmStatic fun broadcastRecognizedActivity(context: Context, activity: RecognizedActivity) {
    val intent = Intent("com.gallevo.sdk.RecognizedActivity")
            .putExtra("DATA_POINT_EXTRA_KEY", activity)
    // The intent goes through LocalBroadcaster, not a system-wide broadcast, with the activity
    // under the DATA_POINT_EXTRA_KEY extra that receivers read.
    LocalBroadcaster.getInstance(context).sendBroadcast(intent)
}

/**
 * Base64-decodes the key (flag 0) into an okio buffer and reads a Thrift binary struct field by
 * field. Each readFieldBegin yields a type and an id. Matching id and type pairs fill the builder,
 * any other pair is skipped with ProtocolUtil.skip, and a STOP ends the struct. Malformed Base64,
 * buffer I/O errors and Thrift read errors are logged and return null.
 */
@JvmStatic fun parseSdkKey(sdkKey: String): SdkKey? {
    return try {
        ByteBuffer2().use { buffer ->
            buffer.write(Base64.decode(sdkKey, 0))
            val binaryProtocol = BinaryProtocol(buffer, 0)
            // The struct layout is chosen by SdkKey.SERIALIZER.type, not by anything found in the
            // key bytes.
            val parsed: Any = when (SdkKey.SERIALIZER.type) {
                28 -> {
                    val builder = StructBuilder(19)
                    fields@ while (true) {
                        val header = binaryProtocol.readFieldBegin()
                        val typeId = header.type
                        // Thrift type 0 is STOP, which marks the end of the struct's fields.
                        if (typeId.toInt() == 0) {
                            break@fields
                        }
                        when (header.id.toInt()) {
                            1 -> {
                                // Type 2 is Thrift BOOL. A field with the right id but another
                                // type is skipped rather than failing, so that builder field keeps
                                // its default.
                                if (typeId.toInt() == 2) {
                                    builder.firstField = binaryProtocol.readBool()
                                } else {
                                    ProtocolUtil.skip(binaryProtocol, typeId)
                                }
                            }
                            2 -> {
                                if (typeId.toInt() == 2) {
                                    builder.secondField = binaryProtocol.readBool()
                                } else {
                                    ProtocolUtil.skip(binaryProtocol, typeId)
                                }
                            }
                            3 -> {
                                if (typeId.toInt() == 8) {
                                    // Type 8 is Thrift I32. An int that ConfigMode.findByValue
                                    // does not recognise returns null and is ignored, leaving the
                                    // builder's default in place.
                                    val mode = ConfigMode.findByValue(binaryProtocol.readI32())
                                    if (mode != null) {
                                        builder.thirdField = mode
                                    }
                                } else {
                                    ProtocolUtil.skip(binaryProtocol, typeId)
                                }
                            }
                            4 -> {
                                if (typeId.toInt() == 2) {
                                    builder.fourthField = binaryProtocol.readBool()
                                } else {
                                    ProtocolUtil.skip(binaryProtocol, typeId)
                                }
                            }
                            else -> ProtocolUtil.skip(binaryProtocol, typeId)
                        }
                    }
                    SdkFlags(builder)
                }
                else -> {
                    val builder = DataBuilder(7, 0)
                    fields@ while (true) {
                        val header = binaryProtocol.readFieldBegin()
                        val typeId = header.type
                        if (typeId.toInt() == 0) {
                            break@fields
                        }
                        when (header.id.toInt()) {
                            1 -> {
                                // Type 11 is Thrift STRING. In this branch fields 1 to 8 are
                                // strings and field 9 is I64 (type 10).
                                if (typeId.toInt() == 11) {
                                    builder.applicationId = binaryProtocol.readString()
                                } else {
                                    ProtocolUtil.skip(binaryProtocol, typeId)
                                }
                            }
                            2 -> {
                                if (typeId.toInt() == 11) {
                                    builder.secondField = binaryProtocol.readString()
                                } else {
                                    ProtocolUtil.skip(binaryProtocol, typeId)
                                }
                            }
                            3 -> {
                                if (typeId.toInt() == 11) {
                                    builder.thirdField = binaryProtocol.readString()
                                } else {
                                    ProtocolUtil.skip(binaryProtocol, typeId)
                                }
                            }
                            4 -> {
                                if (typeId.toInt() == 11) {
                                    builder.fourthField = binaryProtocol.readString()
                                } else {
                                    ProtocolUtil.skip(binaryProtocol, typeId)
                                }
                            }
                            5 -> {
                                if (typeId.toInt() == 11) {
                                    builder.fifthField = binaryProtocol.readString()
                                } else {
                                    ProtocolUtil.skip(binaryProtocol, typeId)
                                }
                            }
                            6 -> {
                                if (typeId.toInt() == 11) {
                                    builder.sixthField = binaryProtocol.readString()
                                } else {
                                    ProtocolUtil.skip(binaryProtocol, typeId)
                                }
                            }
                            7 -> {
                                if (typeId.toInt() == 11) {
                                    builder.seventhField = binaryProtocol.readString()
                                } else {
                                    ProtocolUtil.skip(binaryProtocol, typeId)
                                }
                            }
                            8 -> {
                                if (typeId.toInt() == 11) {
                                    builder.eighthField = binaryProtocol.readString()
                                } else {
                                    ProtocolUtil.skip(binaryProtocol, typeId)
                                }
                            }
                            9 -> {
                                if (typeId.toInt() == 10) {
                                    builder.ninthField = binaryProtocol.readI64()
                                } else {
                                    ProtocolUtil.skip(binaryProtocol, typeId)
                                }
                            }
                            else -> ProtocolUtil.skip(binaryProtocol, typeId)
                        }
                    }
                    // applicationId (field 1) is the only required field. Its absence throws
                    // IllegalStateException, which none of the catch clauses below handle, so it
                    // reaches the caller instead of becoming null.
                    if (builder.applicationId == null) {
                        throw IllegalStateException("Required field 'applicationId' is missing")
                    }
                    SdkKey(builder)
                }
            }
            parsed as SdkKey
        }
    } catch (e: IllegalArgumentException) {
        // Base64.decode throws IllegalArgumentException on malformed input. It is logged with its
        // message and turned into a null result.
        logDebug("SdkConfigUtil", "parseSdkKey", "Error decoding base64 string for sdkkey: %s", e.message)
        null
    } catch (e: IOException) {
        logDebug("SdkConfigUtil", "parseSdkKey",
                NetworkUtils.createLogBuilder("Unable to write sdkKey to transport: ").append(e.message).toString())
        null
    } catch (e: ThriftException) {
        logDebug("SdkConfigUtil", "parseSdkKey",
                NetworkUtils.createLogBuilder("Unable to read sdkKey from binary protocol: ").append(e.message).toString())
        null
    }
}

/**
 * Encodes the string as UTF-8 into an okio buffer and lets SdkConfig.ADAPTER read it through the
 * JSON protocol. IOException and ThriftException are logged at DEBUG and give null. Other runtime
 * exceptions are not caught here.
 */
@JvmStatic fun sdkConfigFromJson(json: String): SdkConfig? {
    return try {
        val buffer = ByteBuffer2()
        buffer.write(json.toByteArray(StandardCharsets.UTF_8))
        val jsonProtocol = JsonBufferProtocol(buffer)
        SdkConfig.ADAPTER.read(jsonProtocol) as SdkConfig
    } catch (e: IOException) {
        logDebug("SdkConfigUtil", "fromJson",
                NetworkUtils.createLogBuilder("Unable to write SDKConfig JSON bytes to transport: ").append(e.message).toString())
        null
    } catch (e: ThriftException) {
        logDebug("SdkConfigUtil", "fromJson",
                NetworkUtils.createLogBuilder("Couldn't read SdkConfig from JSON protocol ").append(e.message).toString())
        null
    }
}

/**
 * Same flow as sdkConfigFromJson, but read through BinaryProtocol. fromBinary and parseSdkConfig
 * both route here.
 */
@JvmStatic fun sdkConfigFromBinary(bytes: ByteArray): SdkConfig? {
    return try {
        val buffer = ByteBuffer2()
        buffer.write(bytes)
        val binaryProtocol = BinaryProtocol(buffer, 0)
        SdkConfig.ADAPTER.read(binaryProtocol) as SdkConfig
    } catch (e: IOException) {
        logDebug("SdkConfigUtil", "fromBinary",
                NetworkUtils.createLogBuilder("Unable to write SDKConfig bytes to transport: ").append(e.message).toString())
        null
    } catch (e: ThriftException) {
        logDebug("SdkConfigUtil", "fromBinary",
                NetworkUtils.createLogBuilder("Couldn't read SdkConfig from binary protocol").append(e.message).toString())
        null
    }
}

/**
 * Keeps two JSON maps in preferences: MAC address to generated device id, and device id to
 * last-seen timestamp. A known MAC keeps its stored id. A new MAC gets deviceId when one is given,
 * otherwise a freshly generated id. Both setters run only after both maps are updated, so a
 * JSONException skips both writes.
 */
@JvmStatic fun updateBluetoothDeviceInfo(context: Context, btDevice: BluetoothDevice,
                                       updateTimestamp: Long, deviceId: String?) {
    val macAddress = btDevice.address
    val sdkPreferences = SdkPreferences.getInstance(context)
    try {
        val activeBtDevices = sdkPreferences.activeBluetoothDevices
        val generatedDeviceIds = sdkPreferences.generatedBluetoothDeviceIds

        val finalDeviceId = when {
            // Once a MAC has an id, any vehicle id passed for it later is ignored; the first id
            // stays.
            generatedDeviceIds.has(macAddress) -> generatedDeviceIds.getString(macAddress)
            else -> {
                val generatedId = deviceId ?: generateBluetoothDeviceId(context)

                // Add the new device id to the existing collection
                generatedDeviceIds.put(macAddress, generatedId)

                generatedId
            }
        }

        // Add the activity timestamp to the existing collection for the generated device id.
        activeBtDevices.put(finalDeviceId, updateTimestamp)

        // Update the bluetooth connection cache
        sdkPreferences.activeBluetoothDevices = activeBtDevices

        // update the generated device ids collection
        sdkPreferences.generatedBluetoothDeviceIds = generatedDeviceIds

    } catch (e: JSONException) {
        logMessage("BluetoothManager", "updateConnectedBluetoothDeviceInfo",
                android.util.Log.DEBUG,
                e,
                NetworkUtils.createLogBuilder("Bluetooth connection update failed for ").append(btDevice.name)
                        .append(" at: ").append(updateTimestamp).toString())
    }
}

/**
 * Builds a bluetoothAddress-to-vehicleId map from the stored vehicles, so a connected device that
 * matches a registered vehicle is recorded under that vehicle's id. Other devices get generated
 * ids. Null entries in devices are skipped, and when two vehicles share an address the later one
 * in the list wins.
 */
@JvmStatic fun updateBluetoothDevices(devices: List<BluetoothDevice?>, context: Context,
                                    updateTimestamp: Long): Unit {
    val sdkPreferences: SdkPreferences = SdkPreferences.getInstance(context)
    val vehicles = sdkPreferences.vehicleInfoList

    // A map of the known vehicle ids associated with it's vehicle device ids
    val vehicleDeviceIdMap = HashMap<String, String>()
    for (vehicle in vehicles) {
        vehicleDeviceIdMap.put(vehicle.bluetoothAddress, vehicle.vehicleId)
    }

    for (neighborDevice in devices) {
        neighborDevice?.let {
            val btMacAddress = it.address
            if (vehicleDeviceIdMap.containsKey(btMacAddress)) {
                updateBluetoothDeviceInfo(context, it, updateTimestamp, vehicleDeviceIdMap[btMacAddress])
            } else {
                updateBluetoothDeviceInfo(context, it, updateTimestamp, null)
            }
        }
    }
}

/**
 * Devices connected over GATT and GATT_SERVER are recorded synchronously with the given timestamp.
 * A2DP and HEADSET are only requested as profile proxies, and their devices are handled later
 * through BluetoothProfileListener callbacks, after this method has returned. Nothing happens when
 * the app cannot run in the background or Bluetooth is off.
 */
@JvmStatic fun updateConnectedBluetoothDevices(context: Context,
                                             timestamp: Long) {
    if (!AndroidApiHelper.canRunInBackground(context)) {
        return
    }
    val bluetoothAdapter = BluetoothUtil.getBluetoothManager(context).adapter

    // Bluetooth adapter can be null when there is a change in the configuration.
    if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
        return
    }

    // Get the currently active connection states
    val states = intArrayOf(BluetoothProfile.STATE_CONNECTED)
    val manager = BluetoothUtil.getBluetoothManager(context)
    for (profile in listOf(BluetoothProfile.GATT, BluetoothProfile.GATT_SERVER)) {
        logDebug("BluetoothManager", "updateConnectedBluetoothDevices",
                 "Connected for bluetooth profile: %d", profile)
        // getDevicesMatchingConnectionStates can throw SecurityException when a Bluetooth
        // permission is missing. Each profile is queried on its own, so one failure is logged and
        // the next profile is still tried.
        try {
            val btDevices = manager.getDevicesMatchingConnectionStates(profile, states)
            updateBluetoothDevices(btDevices, context, timestamp)
        } catch (e: SecurityException) {
            logDebug("BluetoothManager", "updateConnectedBluetoothDevices",
                     "Could not get connected bluetooth devices due to the following error: %s",
                     e.message)
        }
    }
    val finalProfiles = arrayListOf(BluetoothProfile.A2DP, BluetoothProfile.HEADSET)
    // The adapter is read and checked again before the proxy requests, since its state may have
    // changed during the GATT queries.
    val profileAdapter = BluetoothUtil.getBluetoothManager(context).adapter
    if (profileAdapter != null && profileAdapter.isEnabled) {
        val profileListener = BluetoothProfileListener(context, timestamp)

        for (profile in finalProfiles) {
            profileAdapter.getProfileProxy(context, profileListener, profile)
        }
    }
}

/**
 * Only builds the path filesDir/com.gallevo.sdk; nothing is created on disk.
 */
@JvmStatic fun Context.getSdkDirectory(): File {
    val sdkDirectory = File(filesDir, "com.gallevo.sdk")
    return sdkDirectory
}

/**
 * Only builds the path of subdir under the SDK directory. flushLogs creates the directories it
 * needs with mkdirs.
 */
@JvmStatic fun Context.getSdkSubdirectory(subdir: String): File {
    val builder = StringBuilder()
    val subDirectory = a_2.n(builder.append(File(filesDir, "com.gallevo.sdk")), File.separator, subdir)
    return File(subDirectory)
}

/**
 * Both conditions must hold: the selected mode is AUTO_ON, and the config's detection modes
 * include Default. A config without trip start modes counts as Default through getDetectionModes,
 * but a null config makes this false.
 */
@JvmStatic fun isAutoOnDetectionMode(sdkPreferences: SdkPreferences) : Boolean {
    val driveDetectionMode = sdkPreferences.driveDetectionMode
    return driveDetectionMode == GallevoDriveDetectionMode.AUTO_ON &&
            containsDetectionMode(sdkPreferences.sdkConfig, LocationMode.Default)
}

/**
 * A null config gives false here, even though getDetectionModes on a null receiver would report
 * [Default].
 */
@JvmStatic fun containsDetectionMode(sdkConfig: SdkConfig?, detectionMode: LocationMode) : Boolean {
    return sdkConfig != null && sdkConfig.getDetectionModes().contains(detectionMode)
}

@Synchronized
/**
 * Starts the uploads' foreground service (FileUploaderService) with the upload notification, or,
 * with caller code 2, lets it go again once the uploads are done.
 */
@JvmStatic fun applyNotificationProvider(context: Context, calledFrom: Int, container: NotificationContainer?) {
    val intent = Intent(context, FileUploaderService::class.java)
        .putExtra("calledFrom", calledFrom)
        .putExtra("gallevoNotificationId", 99)
        .putExtra("gallevoNotification", container?.notification)
    // The result of startForegroundServiceSafely is ignored here, unlike in startTripService.
    AndroidApiHelper.startForegroundServiceSafely(context, intent)
}

/** Ends a debug report: the upload service goes and the listener hears whether all uploads went through. */
@JvmStatic fun finishDebugReport(fileUploader: FileUploader, uploaded: Boolean, listener: EventListener?) {
    // The listener is posted to fileUploader's handler, so it runs on that handler's thread rather
    // than the caller's. A null listener makes the posted block do nothing.
    applyNotificationProvider(fileUploader.appContext, 2, fileUploader.notificationContainer)
    val result = if (uploaded) StatusResult.success()
        else StatusResult.failure(GallevoErrorCode.GALLEVO_SDK_ERROR, "Debug report upload failed")
    fileUploader.handler.post { listener?.onEvent(result) }
}

/**
 * Returns true only after the service start succeeds, and only then sets tripServiceRunning, which
 * stopTripService checks. With no notification provider class stored in preferences it fails at
 * once. Caller code 5 also requires SdkUtils2.isOreoPlus() and a provider whose
 * getWaitingForDriveNotificationContainer returns a notification, sent with id 98; other codes
 * pass only the provider's class name.
 */
@JvmStatic fun startTripService(context: Context, calledFrom: Int): Boolean {
    SdkUtils2.ensureInitialized()
    logDebug("GallevoServiceManager", "startTripService",
            "Starting trip service with command %d", calledFrom)
    val providerClass: Class<*>? = SdkPreferences.getInstance(context).notificationProviderClass
    val intent = Intent(context, TripService::class.java).putExtra("calledFrom", calledFrom)
    if (providerClass == null) {
        return false
    }
    intent.putExtra("notificationProviderClassName", providerClass.name)
    if (calledFrom == 5) {
        if (!SdkUtils2.isOreoPlus()) {
            return false
        }
        var notificationContainer: NotificationContainer? = null
        var providerInstance: Any? = null
        try {
            // newInstance needs an accessible no-argument constructor. Its failures are swallowed
            // here and then reported by the null check below.
            providerInstance = providerClass.newInstance()
        } catch (e: InstantiationException) {
        } catch (e: IllegalAccessException) {
        }
        // A provider class that does not implement the provider interface fails this cast with
        // ClassCastException.
        val notificationProvider = providerInstance as NotificationProvider?
        if (notificationProvider == null) {
            logMessage("GallevoServiceManager", "getWaitingForDriveNotificationContainer",
                    android.util.Log.ERROR, null,
                    "Unable to instantiate GallevoNotificationProvider class")
        } else {
            notificationContainer = notificationProvider.getWaitingForDriveNotificationContainer(context)
        }
        if (notificationContainer == null || notificationContainer.notification == null) {
            logMessage("GallevoServiceManager", "startTripService",
                    android.util.Log.ERROR, null,
                    "getWaitingForDriveNotificationContainer not implemented")
            return false
        }
        intent.putExtra("gallevoNotificationId", 98)
        intent.putExtra("gallevoNotification", notificationContainer.notification)
    }
    if (!AndroidApiHelper.startForegroundServiceSafely(context, intent)) {
        logDebug("GallevoServiceManager", "startTripService", "The trip service start failed.")
        return false
    }
    tripServiceRunning = true
    return true
}

/**
 * Without a container the service starts with no notification extras; with one, its notification
 * is passed under id 98. The result of the start is not checked.
 */
@JvmStatic fun startFileUploaderService(
        ctx: Context,
        calledFromService: Int,
        notificationContainer: NotificationContainer?
) {
        logDebug("GallevoServiceManager", "startFileUploaderService",
            "Starting FileUploader service for file upload")
    val fileUploaderService = Intent(ctx, FileUploaderService::class.java)
            .putExtra("calledFrom", calledFromService)

    notificationContainer?.let {
        fileUploaderService.putExtra("gallevoNotificationId", 98)
        fileUploaderService.putExtra("gallevoNotification", it.notification)
    }

    AndroidApiHelper.startForegroundServiceSafely(ctx, fileUploaderService)
}

/**
 * @param logBuffer list of logs to write
 * @param startingLogEntry index of the first entry to write
 * @return The next entry to write to the file
 */
@Throws(IOException::class)
@JvmStatic fun appendLogs(
        file: File,
        startingLogEntry: Int,
        logBuffer: ArrayList<LogEntry>
) : Int {

    // The size count starts from the file's current length, and each entry adds its UTF-8 JSON
    // length plus 2 bytes. The loop stops before the first entry that would push the total past
    // 256000 and returns that entry's index. Example: the file is at 255000 bytes and the next
    // JSON is 1198 bytes, so 256200 > 256000, nothing is written, and the index is returned.
    var logIndex = startingLogEntry
    var totalSize = file.length()

    // Iterate through the logBuffer.
    while (logIndex < logBuffer.size) {
        val logEntry = logBuffer[logIndex]

        // toJson fills logEntry.json lazily. An entry whose json is still null afterwards counts
        // as 0 bytes.
        if (logEntry.json == null) {
            logEntry.toJson()
        }

        val json = logEntry.json
        totalSize += if (json != null) json.toByteArray(Charsets.UTF_8).size + 2L else 0L

        if (totalSize > 256000L) {
            break
        }
        // Each entry opens and closes its own appending stream, since writeWith closes it. An
        // IOException therefore leaves the earlier entries on disk and propagates to flushLogs.
        OutputStreamWriter(FileOutputStream(file, true), StandardCharsets.UTF_8).use {
            it.writeWith(PayloadWriter(logEntry))
        }

        logIndex++
    }

    return logIndex
}

/**
 * @param file file to check.
 * @return ClientInfo from file, null if not valid
 */
@Throws(IOException::class)
@JvmStatic fun readLogHeader(file : File) : ClientInfo? {
    // Reads the whole file, though only the first line matters. The header is the JSON text before
    // the first newline, parsed into ClientInfo. An empty file, a file without a newline, an empty
    // first line or unparsable JSON deletes the file and returns null.
    val buffer = FileInputStream(file).use { it.readString() }
    if (buffer.isEmpty()) {
        // File is empty. Deleted
        file.delete()
        return null
    }
    val idx = buffer.indexOf('\n')
    if (idx == -1) {
        // Doesn't contain header info
        file.delete()
        return null
    }
    val jsonString = buffer.substring(0, idx)
    return try {
        val clientInfo = if (jsonString.isNotEmpty()) ClientInfo(JSONObject(jsonString)) else null
        if (clientInfo == null) {
            file.delete()
        }
        clientInfo
    } catch (e: JSONException) {
        file.delete()
        null
    }
}

/**
 * @param file to logs content to rotate
 * compresses the file and renames it to the current timestamp with extension .txt
 */
@Throws(IOException::class)
@JvmStatic fun rotateFile(file: File) {
    // The rotated file goes in the same directory, named by the current clock reading in
    // milliseconds. Two rotations within the same millisecond therefore target the same name.
    val rotatedFile = File(file.parent, "${SystemClockHolder.now()}.txt")

    // Reads the whole file as UTF-8 text, gzips it in memory, overwrites the file with the
    // compressed bytes, then renames it. Afterwards there is no current.txt, so the next write in
    // flushLogs starts a new file with a header. A failed rename throws IOException and leaves the
    // compressed bytes under the old name.
    FileInputStream(file).use { inputStream ->
        val buffer = inputStream.readString()
        val decompressedBytes = buffer.toByteArray(StandardCharsets.UTF_8)

        val compressedBytes = try {
            ByteArrayOutputStream().use { compressedStream ->
                GZIPOutputStream(compressedStream).let {
                    it.write(decompressedBytes)
                    // The GZIP stream must be closed before toByteArray, so that its trailer is
                    // written into compressedStream.
                    it.close()
                }
                compressedStream.toByteArray()
            }
        } catch (e: IOException) {
            null
        }

        val bytesToWrite = compressedBytes!!

        file.writeBytesToFile(bytesToWrite)
        if (!file.renameTo(rotatedFile)) {
            val message = "Unable to rename current file to ${rotatedFile.name}"
            throw IOException(message)
        }
    }
}

/**
 * @param sdkPreferences sdk preferences to access generated bluetooth device ids
 * @param deviceId is used to query this map for the corresponding bluetooth device address.
 * @return bluetooth device associated with the given device id
 */
@JvmStatic fun getBluetoothDeviceFromId(context: Context, sdkPreferences: SdkPreferences,
                                      deviceId: String): BluetoothDevice? {
    // Reverse lookup in the MAC-to-id map: the first address whose id equals deviceId is passed to
    // getRemoteDevice. Returns null when Bluetooth is off, when no entry matches, or when reading
    // the map fails.
    try {
        val generatedDeviceIds = sdkPreferences.generatedBluetoothDeviceIds
        val bluetoothAdapter = BluetoothUtil.getBluetoothManager(context).adapter
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled) {
            for (address in generatedDeviceIds.keys()) {
                if (generatedDeviceIds.getString(address) == deviceId) {
                    return bluetoothAdapter.getRemoteDevice(address)
                }
            }
        }
    } catch (e: JSONException) {
        logMessage("BluetoothManager", "getBluetoothDeviceFromDeviceId",
                android.util.Log.DEBUG,
                e,
                SdkUtils2.concat("Could not get corresponding bluetooth device for device id: ", deviceId))
    }
    return null
}

@JvmStatic fun scheduleFileUpload(context: Context, launcher: ExecutorHolder) {
    // Each call both hands an UploadTask to the launcher and schedules a FORCE_UPLOAD job with the
    // PreferentialJobScheduler.
    launcher.launchBlock(UploadTask(context))
    // schedule preferential uploading service
    PreferentialJobScheduler.getInstance(context)
            .scheduleJob(JobType.UPLOAD, UploadPriority.FORCE_UPLOAD, true)
}

/**
 * @param context for SdkPreferences access
 * @param logLevel for log profile specificity
 * Writes current list of logs into the log file. If no internal logList, quits without file write.
 */
@JvmStatic fun flushLogs(context: Context?, logLevel: LogFileType) {
    // A null context returns before the buffer is touched, so the entries stay queued for a later
    // flush.
    context ?: return
    val preferances = SdkPreferences.getInstance(context)
    // Before a driver is set up there is no driver folder to write to: the entries stay buffered.
    preferances.driverId ?: return
    // The directory is the SDK directory, then the driver id, then log, then the LogFileType name
    // (see getLogFileForPriority).
    val logDirectory = getLogFileForPriority(context, preferances.driverId!!, logLevel)

    if (!logDirectory.exists()) {
        logDirectory.mkdirs()
    }

    // mkdirs can fail. This second check stops the flush while the entries are still in the shared
    // buffer, because they have not been copied out yet.
    if (!logDirectory.exists()) {
        return
    }

    val logFile = File(logDirectory, "current.txt")

    // The client info is rebuilt on every flush and compared with the header cached on the
    // LogFileType.
    val retrievedClientInfo = ClientInfo(context)

    // Grab copy of the log list, so we dont hold up other logging calls
    val logList : ArrayList<LogEntry>?

    synchronized(logLevel.logList) {
        // Copying and clearing under the list's lock means entries logged during the flush go into
        // the next batch. From here on this flush owns the batch, and any early return below drops
        // it.
        if (logLevel.logList.size > 0) {
            logList = ArrayList(logLevel.logList)
            logLevel.logList.clear()
        } else {
            logList = null
        }
    }

    logList ?: return

    // Save the logs
    synchronized(logLevel.currentFileLock) {

        // currentFileLock serializes every writer of this level's current.txt across threads.
        val currentLogFileSize = logFile.length()

        // Rotate the file if its header does not match the current client info
        if (logLevel.currentFileLogHeader == null ||
            retrievedClientInfo != logLevel.currentFileLogHeader) {

            try {
                // When the client info has changed, or none is cached yet, and the existing file's
                // header differs from it, the old file is rotated so one file never mixes entries
                // under two headers. readLogHeader may delete a headerless file during this check.
                if (currentLogFileSize > 0 && retrievedClientInfo != readLogHeader(logFile) && logFile.exists()) {
                    rotateFile(logFile)
                }
            } catch (e: IOException) {
                return
            }

            // The header is cached even when no rotation happened, so later flushes skip rereading
            // the file until the client info changes again.
            logLevel.currentFileLogHeader = retrievedClientInfo
        }

        // Append the logs to the file
        var offset = 0
        // Each pass makes sure the file has a header, appends as many entries as fit, and rotates
        // when the file is full, until the whole batch is written.
        while (offset < logList.size) {
            // A length of 0, whether the file is missing or freshly rotated, means the header line
            // must be written first.
            val newFile = logFile.length() == 0L
            val previousOffset = offset
            if (newFile) {
                val clientInfo = logLevel.currentFileLogHeader
                try {
                    // The stream is opened without append, so the header starts the file.
                    OutputStreamWriter(FileOutputStream(logFile), StandardCharsets.UTF_8).use {
                        it.writeWith(LogHeaderWriter(clientInfo))
                    }
                } catch (e: IOException) {
                    return
                }
            }

            offset = try {
                appendLogs(logFile, offset, logList)
            } catch (exception: IOException) {
                -1
            }

            // error condition
            if (offset == -1) {
                return
            }

            // An entry too large to fit even in a new file is skipped
            if (newFile && offset == previousOffset) {
                // Progress guard: if a fresh file holding only its header accepts no entry, that
                // single entry exceeds the size limit on its own. It is dropped, otherwise the
                // loop would rotate and retry it forever.
                offset++
            } else if (offset < logList.size) {
                // If the file is full, rotate it
                try {
                    // Entries remain but the file is full. Rotating it lets the next pass start a
                    // new file at the returned offset.
                    rotateFile(logFile)
                } catch (e: IOException) {
                    return
                }
            }
        }
    }
}

@JvmStatic fun isTripReportingEnabled(sdkConfig: SdkConfig?): Boolean {
    // True only when enableHybridUpload under upload.combinedSensorDataUploadConfig is true. Any
    // null along the way, including a null config, gives false.
    sdkConfig?.let {
        if (it.upload?.combinedSensorDataUploadConfig?.enableHybridUpload == true) {
            return true
        }
    }
    return false
}

@Throws(IOException::class)
@JvmStatic fun InputStream.readString(): String = use {
    InputStreamReader(it, Charsets.UTF_8).readText()
}

@JvmStatic fun updateCurrentActivity(context: Context, currentActivity: RecognizedActivity) {
    // This work must run on the ZdThreads handler's looper. Called from any other thread, the
    // method reposts itself there and returns, so the insert happens later. If GallevoImpl yields
    // no instance, the activity is dropped. Each insert is followed by commit(true).
    if (Looper.myLooper() == ZdThreads.handler.looper) {
        GallevoImpl.getOrCreateInstance(context)?.let {
            val eventRecorder = it.getEventRecorder()
            eventRecorder.insert(currentActivity)
            eventRecorder.commit(true)
        }
    } else {
        ZdThreads.post(context) {
            updateCurrentActivity(context, currentActivity)
        }
    }
}

/** Re-checks whether the fix lies in a geo-restricted area (see updateTripTrackingRestriction). */
@JvmStatic fun recordGpsIfDue(context: Context, gps: GPS?, forceUpdate: Boolean): Boolean =
        updateTripTrackingRestriction(context, gps, forceUpdate)

/**
 * Rechecks whether the location lies in a restricted area at most once per
 * locationVerificationPeriodSecs, unless forceUpdate is set, and stores the answer in preferences.
 * A null location returns the stored flag unchanged. With geo-restriction disabled, it returns
 * false without touching the stored flag. Example: a 300 s period gives 300000 ms, so a point
 * 200000 ms after the last check only reads the flag, while one 300001 ms after rechecks.
 */
@JvmStatic fun updateTripTrackingRestriction(context: Context, gps: GPS?, forceUpdate: Boolean): Boolean {
    val sdkPreferences = SdkPreferences.getInstance(context)
    if (gps == null) {
        return sdkPreferences.isTripTrackingRestricted
    }
    val sdkConfig = sdkPreferences.sdkConfig
    if (!isGpsTrackingEnabled(sdkConfig)) {
        return false
    }
    // isGpsTrackingEnabled returned true only when tripDetection and geoRestrictionConfig exist.
    // locationVerificationPeriodSecs must also be set, or this line throws.
    val gpsCheckPeriodMillis =
            sdkConfig!!.tripDetection!!.geoRestrictionConfig!!.locationVerificationPeriodSecs!!.toInt() * 1000
    val currentGpsTimestamp = SystemClockHolder.now()
    if (forceUpdate || lastGpsTimestamp == -1L ||
            currentGpsTimestamp - lastGpsTimestamp > gpsCheckPeriodMillis) {
        lastGpsTimestamp = currentGpsTimestamp
        sdkPreferences.setTripTrackingRestricted(CgraGpsFilter.isGpsRestricted(gps))
    }
    return sdkPreferences.isTripTrackingRestricted
}

/**
 * Acts only while the device is marked restricted and geo-restriction is on; otherwise it returns
 * false. At most once per lastKnownLocationQueryPeriodSecs it fetches the last known location,
 * blocking the calling thread, and re-evaluates the restriction with it, which can lift the
 * restriction. With no location available, the stored flag is left as it is and the method returns
 * false.
 */
@JvmStatic fun updateGpsLocation(context: Context) : Boolean {
    val sdkPreferences = SdkPreferences.getInstance(context)
    val sdkConfig = sdkPreferences.sdkConfig
    if (!sdkPreferences.isTripTrackingRestricted) {
        return false
    }
    if (!isGpsTrackingEnabled(sdkConfig)) {
        return false
    }
    val lastKnownLocationQueryPeriodMillis =
            sdkConfig!!.tripDetection!!.geoRestrictionConfig!!.lastKnownLocationQueryPeriodSecs!!.toInt() * 1000

    val currentGpsTimestamp = SystemClockHolder.now()
    if (lastScanTimestamp == -1L || (currentGpsTimestamp - lastScanTimestamp) > lastKnownLocationQueryPeriodMillis) {
        val gpsHolder = Ref.ObjectRef<Location?>()
        // gpsHolder is the shared cell handed to LastLocationFetcher. Its element is read once
        // launchBlocking returns, with null meaning no location.
        CoroutineLauncher.launchBlocking { LastLocationFetcher(gpsHolder, context).fetch() }
        // The timestamp is updated before the result is examined, so a query that finds no
        // location still waits out the full period.
        lastScanTimestamp = currentGpsTimestamp

        val location = gpsHolder.element ?: return false
        // Update the sharedpreference with the latest value
        sdkPreferences.setTripTrackingRestricted(CgraGpsFilter.isGpsRestricted(GeoUtils.toGps(location)))
    }
    return sdkPreferences.isTripTrackingRestricted
}

/**
 * Returns true at once when the SDK is already paused. Otherwise, with business hours enabled and
 * configured, it checks whether now falls inside one of today's shifts. If not, it pauses the SDK
 * until the next shift start with reason BusinessHours. Disabled or missing business hours leave
 * the SDK running and return false.
 */
@JvmStatic fun pauseSdkIfOutsideBusinessHours(context: Context): Boolean {
    if (PauseManager.isPaused(context)) {
        return true
    }
    run withinBusinessHours@{
        if (!NetworkUtils.isBusinessHoursEnabled(context)) {
            return@withinBusinessHours
        }
        val now = SystemClockHolder.now()
        val businessHours = SdkPreferences.getInstance(context).businessHours ?: return@withinBusinessHours
        val calendar = NetworkUtils.getCalendar(now, businessHours.timeZone)
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). GallevoDayOfWeek.fromValue
        // turns it into the name used as the key of shifts.
        val dayName = GallevoDayOfWeek.fromValue(calendar.get(Calendar.DAY_OF_WEEK)).name
        val shifts = businessHours.shifts
        if (shifts.containsKey(dayName)) {
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val minute = calendar.get(Calendar.MINUTE)
            val intervals = shifts[dayName] as ArrayList<ShiftInterval>?
            if (intervals != null) {
                for (shiftInterval in intervals) {
                    val start = shiftInterval.start
                    // A shift covers start to end inclusive within one day, compared by hour and
                    // then minute. Example for shift 09:30–17:15: 09:29 fails (same hour, minute
                    // below 30), 17:15 passes, 17:16 fails (minute above 15), 18:00 fails (hour
                    // above 17), and 08:59 never enters this branch.
                    if (hour >= start.hour) {
                        val end = shiftInterval.end
                        if (hour > end.hour || hour == start.hour && minute < start.minute ||
                                hour == end.hour && minute > end.minute) {
                            continue
                        }
                        // The current time falls inside a shift
                        return@withinBusinessHours
                    }
                }
            }
        }
        logDebug("BusinessHoursManager", "pauseSdkIfOutsideBusinessHours",
                "The current timestamp $now is not within business hours. Pausing the SDK.")
        val pauseConfig = SdkPreferences.getInstance(context).businessHours
        val resumeTimestamp: Long
        if (pauseConfig != null) {
            val resumeCalendar = NetworkUtils.getCalendar(now, pauseConfig.timeZone)
            val today = resumeCalendar.get(Calendar.DAY_OF_WEEK)
            // The walk starts today, visits each weekday once and wraps from 7 back to 1. Today
            // only accepts a shift whose start is strictly later than now. Any other day takes its
            // first listed shift, so each day's list is expected in start order.
            var day = today
            var nextShift: ShiftInterval? = null
            val dayShifts = pauseConfig.shifts
            // Search the following days of the week for the next shift start
            do {
                val name = GallevoDayOfWeek.fromValue(day).name
                if (dayShifts.containsKey(name)) {
                    if (today == day) {
                        val intervals = dayShifts[name] as ArrayList<ShiftInterval>?
                        if (intervals != null) {
                            for (shiftInterval in intervals) {
                                val hour = resumeCalendar.get(Calendar.HOUR_OF_DAY)
                                val minute = resumeCalendar.get(Calendar.MINUTE)
                                val start = shiftInterval.start
                                if (hour > start.hour || hour >= start.hour && minute >= start.minute) {
                                    continue
                                }
                                nextShift = shiftInterval
                                break
                            }
                        }
                    } else {
                        val intervals = dayShifts[name] as ArrayList<ShiftInterval>?
                        nextShift = if (intervals == null) null else intervals[0]
                    }
                    if (nextShift != null) {
                        break
                    }
                }
                if (++day > 7) {
                    day = 1
                }
            } while (day != today)
            val nextWeek: Boolean
            // Reaching this point means no other day has a shift and all of today's have started.
            // Today's first shift one week ahead becomes the resume point.
            if (nextShift == null) {
                val intervals = dayShifts[GallevoDayOfWeek.fromValue(today).name] as ArrayList<ShiftInterval>?
                nextShift = if (intervals == null) null else intervals[0]
                nextWeek = true
            } else {
                nextWeek = false
            }
            val start = nextShift!!.start
            // The days to add come from the shift's own start.day. Example: now is Friday (6) and
            // the next shift is on Monday (2), so 7 − 6 + 2 = 3 days ahead; hour and minute are
            // then set from the shift start.
            val daysToAdd = if (nextWeek) {
                GallevoDayOfWeek.values().size
            } else {
                val currentDay = resumeCalendar.get(Calendar.DAY_OF_WEEK)
                val shiftDay = start.day.value
                if (shiftDay > currentDay) {
                    shiftDay - currentDay
                } else if (shiftDay < currentDay) {
                    GallevoDayOfWeek.values().size - currentDay + shiftDay
                } else {
                    0
                }
            }
            resumeCalendar.add(Calendar.DATE, daysToAdd)
            resumeCalendar.set(Calendar.HOUR_OF_DAY, start.hour)
            resumeCalendar.set(Calendar.MINUTE, start.minute)
            resumeTimestamp = resumeCalendar.timeInMillis
        } else {
            resumeTimestamp = -1L
        }
        // The outcome of pauseUntil is only logged. The final isPaused call decides what this
        // method returns.
        val result = PauseManager.pauseUntil(context, resumeTimestamp, PauseReason.BusinessHours)
        if (result != OperationResult.SUCCESS) {
            logDebug("BusinessHoursManager", "pauseSdkIfOutsideBusinessHours",
                    "Unable to pause the SDK outside business hours due to: ${result.message}")
        } else {
            logDebug("BusinessHoursManager", "pauseSdkIfOutsideBusinessHours",
                    "Successfully paused the SDK outside business hours.")
        }
    }
    return PauseManager.isPaused(context)
}

/**
 * Null or empty input gives null rather than NaN. Every element must be a Double. Example: [1.0,
 * 2.0, 4.0] gives 7.0 / 3 ≈ 2.333.
 */
@JvmStatic fun average(values: AbstractList<*>?): Double? {
    if (values == null || values.size == 0) {
        return null
    }

    var sum: Double = 0.0
    for (element in values) {
        sum += element as Double
    }

    return sum / values.size
}

/**
 * Reads com.gallevo.sdk.disable_upload from the application's manifest metadata once and caches it
 * in uploadDisabled; a package that cannot be found counts as false. The check is not
 * synchronized, so concurrent first calls may each read the manifest, but they store the same
 * value.
 */
@JvmStatic fun Context.isUploadDisabled(): Boolean {
    if(uploadDisabled == null) {
        try {
            val applicationInfo = packageManager.getApplicationInfo(
                    packageName, PackageManager.GET_META_DATA)
            uploadDisabled = applicationInfo.metaData.getBoolean("com.gallevo.sdk.disable_upload", false)
        } catch (e: PackageManager.NameNotFoundException) {
            uploadDisabled = false
        }
    }
    return uploadDisabled ?: false
}

/**
 * Caches the inverse of com.gallevo.sdk.disable_foreground: absent or false metadata means enabled
 * (true), and so does a package that cannot be found.
 */
@JvmStatic fun Context.isForegroundNotificationEnabled(): Boolean {
    if(foregroundEnabled == null) {
        try {
            val applicationInfo = packageManager.getApplicationInfo(
                    packageName, PackageManager.GET_META_DATA)
            foregroundEnabled = !applicationInfo.metaData.getBoolean("com.gallevo.sdk.disable_foreground", false)
        } catch (e: PackageManager.NameNotFoundException) {
            foregroundEnabled = true
        }
    }
    return foregroundEnabled ?: false
}

/**
 * Same cache-on-first-read pattern for com.gallevo.sdk.testing.enable_mock_drive, with false as
 * the default.
 */
@JvmStatic fun isMockDriveEnabled(context: Context) : Boolean {
    if(mockDriveEnabled == null) {
        try {
            val applicationInfo = context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA)
            mockDriveEnabled = applicationInfo.metaData.getBoolean(
                    "com.gallevo.sdk.testing.enable_mock_drive",
                    false)
        } catch (e: PackageManager.NameNotFoundException) {
            mockDriveEnabled = false
        }
    }

    return mockDriveEnabled ?: false
}

@JvmStatic fun getAndroidId(context: Context) : String {
    val androidId: String = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
    )
    return androidId
}

@Throws(IOException::class)
@JvmStatic fun InputStream.readAllBytes(): ByteArray = use {
    // The initial capacity is the larger of DEFAULT_BUFFER_SIZE (8 KiB) and available().
    // available() is only a hint, and the buffer still grows as copyTo writes. The stream is
    // closed afterwards through use.
    val outputStream = ByteArrayOutputStream(max(DEFAULT_BUFFER_SIZE, it.available()))
    it.copyTo(outputStream, DEFAULT_BUFFER_SIZE)
    outputStream.toByteArray()
}

/**
 * @param context Context for SdkPreferences
 * @return The distinct vehicle ids of the vehicles associated with the current driver.
 */
@JvmStatic fun getVehicleIds(context: Context) : List<String> {
    // The LinkedHashSet drops duplicate vehicle ids while keeping the first-seen order of
    // vehicleInfoList.
    val vehicleIds: LinkedHashSet<String> = linkedSetOf()

    for (vehicle in SdkPreferences.getInstance(context).vehicleInfoList) {
        vehicleIds.add(vehicle.vehicleId)
    }

    return vehicleIds.toList()
}

@JvmStatic fun getScannedBeaconsJson(trip: Trip, dataStore: DataStore) : JSONArray {
    // The query covers the trip's start and end timestamps. A JSONException stops the conversion,
    // and the array is returned holding the entries added before the failure.
    val startTime = trip.timestamp
    val endTime = trip.timestampEnd
    val scannedBeaconInfoList = dataStore.getDataPoints(ScannedBeaconInfo::class.java, startTime, endTime, -1)

    val scannedBeaconInfoJsonArray = JSONArray()
    if (!scannedBeaconInfoList.isEmpty()) {
        try {
            for (scannedBeaconInfo in scannedBeaconInfoList) {
                scannedBeaconInfoJsonArray.put(toJson(scannedBeaconInfo as ScannedBeaconInfo))
            }
        } catch (jsonException: JSONException) {
            logMessage("VehicleTaggingUtil", "getScannedBeaconInfoJsonObjectList",
                     android.util.Log.DEBUG,
                     jsonException,
                     "Unable to get list of scanned beacons")
        }
    }
    return scannedBeaconInfoJsonArray
}

@Throws(JSONException::class)
@JvmStatic fun toJson(scannedBeaconInfo: ScannedBeaconInfo) : JSONObject {
    val scannedBeaconInfoJsonObject = JSONObject()
    // The UUID is stored in its string form; major, minor, rssi and timestamp go in as their
    // numeric values.
    scannedBeaconInfoJsonObject.put("uuid", scannedBeaconInfo.uuid.toString())
    scannedBeaconInfoJsonObject.put("major", scannedBeaconInfo.major)
    scannedBeaconInfoJsonObject.put("minor", scannedBeaconInfo.minor)
    scannedBeaconInfoJsonObject.put("rssi", scannedBeaconInfo.rssi)
    scannedBeaconInfoJsonObject.put("timestamp", scannedBeaconInfo.timestamp)
    return scannedBeaconInfoJsonObject
}

@Synchronized
@JvmStatic fun Context.stopTripService() {
    // No-op if the trip service was not started
    if (tripServiceRunning) {
        SdkUtils2.isOreoPlus()
        if (!tripServiceRunning) {
            logDebug("GallevoServiceManager", "stopTripService",
                     "No trip service running. stopTripService() is a no-op.")
        } else {
            logDebug("GallevoServiceManager", "stopTripService", "Stopping the trip service.")
            stopService(Intent(this, TripService::class.java))

            NetworkHelper.getInstance().cancelWakeupAlarm(this)
            tripServiceRunning = false
        }
    }
}

@JvmStatic fun getDataPointFields(klass: Class<*>): Array<Field> {
    // Collects instance fields declared on klass and on each superclass up to and including
    // DataPoint. The walk stops earlier at PayloadBuilder or past Object. Static fields, transient
    // fields and serialVersionUID are left out. The result comes from a HashSet, so its order is
    // unspecified. A SecurityException is logged and rethrown.
    val fieldList: MutableSet<Field> = HashSet()
    // Iterate from klass to superClass until the superclass being iterated over is PayloadBuilder
    try {
        var currentClass: Class<*>? = klass
        while (currentClass != PayloadBuilder::class.java && currentClass != null) {
            currentClass.declaredFields.forEach {
                val isTransient = Modifier.isTransient(it.modifiers)
                // skip static fields, transient fields and serialVersionUID
                if (!Modifier.isStatic(it.modifiers) &&
                    !isTransient &&
                    "serialVersionUID" != it.name
                ) {
                    fieldList.add(it)
                }
            }
            if (currentClass == DataPoint::class.java) {
                break
            }
            currentClass = currentClass.superclass
        }
    } catch (e: SecurityException) {
        logDebug("ReflectionUtility", "getDataPointFields",
                 NetworkUtils.createLogBuilder("Security Exception in ").append(klass.name).toString())
        throw e
    }

    return fieldList.toTypedArray()
}

@JvmStatic fun isGpsTrackingEnabled(sdkConfig: SdkConfig?): Boolean {
    // True only when tripDetection.geoRestrictionConfig.isEnabled is true. The !! chains in
    // updateTripTrackingRestriction and updateGpsLocation rely on this check having passed.
    sdkConfig?.let {
        if (it.tripDetection?.geoRestrictionConfig?.isEnabled == true) {
            return true
        }
    }
    return false
}

@JvmStatic fun isVersionThreeOrHigher(sdkConfig: SdkConfig?): Boolean {
    sdkConfig?.let {
        // A schemaVersion of 3 or above counts. A null config or a missing version counts as
        // older.
        val schemaVersion = it.schemaVersion
        if (schemaVersion != null && schemaVersion >= 3) {
            return true
        }

        return false
    }
    return false
}

@JvmStatic fun isMiscFeatureEnabled(sdkConfig: SdkConfig?): Boolean {
    // True when misc.enableWakeLockOnAndroid is set, or, when SdkUtils2.isOreoPlus() is true, when
    // the device-based config's useWakeLockAndroid is true. getOrCreateConfiguration supplies a
    // default device config when none is stored.
    var enabled = false
    if (sdkConfig != null) {
        if (sdkConfig.misc?.enableWakeLockOnAndroid == true) {
            return true
        }
        if (SdkUtils2.isOreoPlus() && sdkConfig.getOrCreateConfiguration().useWakeLockAndroid == true) {
            enabled = true
        }
    }
    return enabled
}

@JvmStatic fun getOrCreateConnectionConfig(sdkConfig: SdkConfig): DisplacementConfig {
    // Returns the config's activityTransition when present; otherwise a new DisplacementConfig
    // with all three values null is built on each call.
    if (sdkConfig.tripDetection != null) {
        var connectionConfig = sdkConfig.tripDetection?.activityTransition?.let {
            it
        } ?: run {
            DisplacementConfig(null, null, null)
        }
        return connectionConfig
    }
    return DisplacementConfig(null, null, null)
}

@JvmStatic fun getOrCreateLogConfig(sdkConfig: SdkConfig?): LogConfig {
    // Without a logConfig in the SDK config, the default returned saves at Debug level.
    val logConfig = sdkConfig?.logConfig
    if (logConfig != null) {
        return logConfig
    }
    val logConfigBuilder = LogConfigBuilder()
    logConfigBuilder.saveLevel = ClientLogLevel.Debug
    return LogConfig(logConfigBuilder)
}

/**
 * Gets the log directory for the passed log level.
 */
@JvmStatic fun getLogFileForPriority(context: Context, driverId: String?, logLevel: LogFileType): File {
    // Returns a directory, one per LogFileType name, under "log" in the driver's SDK subdirectory.
    return File(File(getSdkSubdirectory(context, driverId), "log"), logLevel.name)
}

@JvmStatic fun getLastTripInfo(context: Context, tripVehicleId: String?) : TripInfo? {
    // Chooses the stored trip info used to extrapolate a trip's start. The tagged trip is used
    // only when vehicles or a beacon are configured, the trip carries a vehicle id, and that id
    // equals the last tagged trip's vehicle id. Every other case takes the newer of the two stored
    // trips by start timestamp.
    val sdkPreferences = SdkPreferences.getInstance(context)
    val lastTripInfoWithVehicleTagObj = sdkPreferences.lastTripWithVehicleTag
    val lastTripInfoWithoutVehicleTagObj = sdkPreferences.lastTripWithoutVehicleTag

    when {
        getVehicleIds(context).isEmpty() && !BeaconUtility.isBeaconConfigured(context) -> {
            logDebug(
                "TripStartExtrapolation",
                "getLastTripInfo",
                "No vehicles associated using bluetooth, beacon vehicle tagging is not enabled, using latest trip info"
            )
            return getLatestTripInfo(lastTripInfoWithVehicleTagObj, lastTripInfoWithoutVehicleTagObj)
        }
        tripVehicleId == null -> {
            logDebug(
                "TripStartExtrapolation",
                "getLastTripInfo",
                "SDK has vehicles associated but trip has no vehicle tag, using latest trip info"
            )
            return getLatestTripInfo(lastTripInfoWithVehicleTagObj, lastTripInfoWithoutVehicleTagObj)
        }
        // A null tagged trip gives null on the left, which cannot equal the non-null tripVehicleId
        // at this point, so the !! below only ever sees a tagged trip.
        lastTripInfoWithVehicleTagObj?.vehicleId == tripVehicleId -> {
            logDebug(
                "TripStartExtrapolation",
                "getLastTripInfo",
                "Trip has vehicle tag which is same as the last trip with vehicle tag, using last trip info with vehicle tag. Trip start timestamp: " +
                        "${lastTripInfoWithVehicleTagObj!!.tripStartTimestamp}"
            )
            return lastTripInfoWithVehicleTagObj
        }
        else -> {
            logDebug(
                "TripStartExtrapolation",
                "getLastTripInfo",
                "Trip has vehicle tag which is not same as the last trip with vehicle tag, using latest trip info"
            )
            return getLatestTripInfo(lastTripInfoWithVehicleTagObj, lastTripInfoWithoutVehicleTagObj)
        }
    }
}

@JvmStatic fun getLatestTripInfo(lastTripInfoWithVehicleTagObj: TripInfo?, lastTripInfoWithoutVehicleTagObj: TripInfo?) : TripInfo? {
    // A missing trip counts as timestamp −1, and ties go to the untagged trip. Examples: both at
    // 1000 gives the untagged trip, tagged 1001 against untagged 1000 gives the tagged trip, and
    // both null gives null.
    val tripTimestampWithVehicleTag = lastTripInfoWithVehicleTagObj?.tripStartTimestamp ?: -1L
    val tripTimestampWithoutVehicleTag = lastTripInfoWithoutVehicleTagObj?.tripStartTimestamp ?: -1L
    if (tripTimestampWithVehicleTag > tripTimestampWithoutVehicleTag) {
        if (lastTripInfoWithVehicleTagObj != null) {
            logDebug(
                "TripStartExtrapolation",
                "getLatestTripInfo",
                "Using last trip with vehicle tag for trip start extrapolation. Trip start timestamp: " +
                        "${lastTripInfoWithVehicleTagObj.tripStartTimestamp}"
            )
        }
        return lastTripInfoWithVehicleTagObj
    } else {
        if (lastTripInfoWithoutVehicleTagObj != null) {
            logDebug(
                "TripStartExtrapolation",
                "getLatestTripInfo",
                "Using last trip without vehicle tag for trip start extrapolation. Trip start timestamp: " +
                        "${lastTripInfoWithoutVehicleTagObj.tripStartTimestamp}"
            )
        }
        return lastTripInfoWithoutVehicleTagObj
    }
}

@JvmStatic fun UploadSdkConfig.getVehicleIdSet() : HashSet<String> {
    // Collects each non-null debugDataType from enabledDebugDataTypesUploadConfig into a set, so
    // duplicates collapse. A null list gives an empty set. parseDebugDataTypes returns the same
    // values as a list that keeps duplicates.
    var vehicleIdList = HashSet<String>()
    this.enabledDebugDataTypesUploadConfig?.forEach {
        it.debugDataType?.let {
            vehicleIdList.add(it)
        }
    }
    return vehicleIdList
}

/** ---------------------------------------------
 *          Bluetooth Helper Functions
 *  --------------------------------------------*/
@JvmStatic fun generateBluetoothDeviceId(context: Context): String {
    val sdkPreferences = SdkPreferences.getInstance(context)
    var generatedId: String = ""
    val random = Random()
    try {
        val generatedDeviceIds = sdkPreferences.generatedBluetoothDeviceIds

        // Ids take the form driverId-bt-N with N from 0 to 99, and a new one is drawn until no
        // stored MAC maps to the same id. Example: driver d1 drawing 42 gives d1-bt-42.
        do {
            // Generate a unique device id
            generatedId = String.format("%1\$s-bt-%2\$s",
                    sdkPreferences.driverId,
                    random.nextInt(100))
        } while (hasDeviceId(generatedDeviceIds, generatedId))

        logDebug("BluetoothManager", "generateBluetoothDeviceId",
                "Generated device id for bluetooth device: $generatedId")

    } catch (e: JSONException) {
        logMessage("BluetoothManager", "generateBluetoothDeviceId",
                android.util.Log.DEBUG,
                e,
                "Could not generate device id for bluetooth device")
    }

    return generatedId
}


private fun hasDeviceId(generatedDeviceIds: JSONObject, deviceId: String): Boolean {
    // Scans the values of the MAC-to-id map and returns true on the first one equal to deviceId.
    for (address in generatedDeviceIds.keys()) {
        if (generatedDeviceIds.optString(address) == deviceId) {
            return true
        }
    }
    return false
}

@JvmStatic fun buildHeaders(context: Context, apiAuthToken: String, userId: String?): HashMap<String, String> {
    // Authorization carries the token after the SDKKEY prefix. X-App-Version is versionName and
    // the long version code joined by an underscore, and stays empty when the package cannot be
    // found. X-User-Id is added only for a non-null userId, which setRequestHeaders relies on to
    // let an extra header supply it.
    val headers = hashMapOf(
        "Authorization" to "SDKKEY $apiAuthToken",
        "X-Build-Number" to SdkUtils2.getSdkVersionName(),
        "X-Device-Type" to "${Build.MANUFACTURER}-${Build.MODEL}",
        "X-Device-Os-Version" to Integer.toString(Build.VERSION.SDK_INT),
        "X-Country-Code" to NetworkUtils.getNetworkCountryCode(context),
        "X-App-Bundle-Id" to context.packageName
    )

    val packageName = context.packageName
    var appVersion = ""
    try {
        val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
        val versionCode = PackageInfoHelper.getLongVersionCode(packageInfo)
        appVersion = "${packageInfo.versionName}_${versionCode}"
    } catch (e: PackageManager.NameNotFoundException) {
    }
    headers["X-App-Version"] = appVersion

    userId?.let { headers["X-User-Id"] = it }
    return headers
}

@JvmStatic fun Context.updateConnectedBluetoothDevicesBeforeTripStart() {
    // Queries connected devices only when Bluetooth collection is enabled for trip detection and
    // no active-device timestamps are stored yet. Existing records are left as they are.
    val sdkPreferences = SdkPreferences.getInstance(this)
    val sdkConfig = sdkPreferences.sdkConfig
    if (NetworkUtils.isBluetoothCollectionEnabled(sdkConfig?.tripDetection)) {
        try {
            if (sdkPreferences.activeBluetoothDevices.length() == 0) {
                logDebug("BluetoothManager", "updateConnectedBluetoothDevicesBeforeTripStart",
                    "Fetching connected bluetooth devices")
                updateConnectedBluetoothDevices(this, SystemClockHolder.now())
            }
        } catch (jsonException: JSONException) {
            logMessage("BluetoothManager", "updateConnectedBluetoothDevicesBeforeTripStart",
                    android.util.Log.DEBUG,
                    jsonException,
                    "Unable to fetch connected bluetooth devices")
        }
    } else {
        logDebug("BluetoothManager", "updateConnectedBluetoothDevicesBeforeTripStart",
                "Bluetooth data collection not enabled.")
    }
}

@JvmStatic fun SdkConfig?.isBluetoothTrackingEnabled() : Boolean {
    // Reads motorcycleFeatureEnabled, the same flag isMotorcycleSupported reads. A null at any
    // step gives false.
    return this?.tripDetection?.motorcycleFeatureEnabled == true
}

@JvmStatic fun SdkConfig?.getOrCreateConfiguration(): DeviceBasedSdkConfig {
    // Always returns a config: the stored deviceBasedSdkConfig, or a fresh default from an empty
    // ConfigBuilder when the receiver, misc or that field is null.
    return this?.misc?.deviceBasedSdkConfig?.let {
        it
    } ?: run {
        DeviceBasedSdkConfig(DeviceConfigBuilders.ConfigBuilder())
    }
}

@JvmStatic fun SdkConfig?.getDetectionModes() : ArrayList<LocationMode> {
    // Null entries in tripStartDetectionModeAndroidV2 are dropped. A null config, a missing list
    // or an empty list gives [Default]. A non-empty list holding only nulls gives an empty list,
    // not [Default].
    this?.let {
        val tripStartDetectionModeList = it.tripDetection?.tripStartDetectionModeAndroidV2
        if (tripStartDetectionModeList != null && !tripStartDetectionModeList.isEmpty()) {
            val detectionModes = ArrayList<LocationMode>()
            tripStartDetectionModeList.forEach {
                if (it != null) {
                    detectionModes.add(it)
                }
            }
            return detectionModes
        }
    }
    return arrayListOf(LocationMode.Default)
}

// The forms callers use, SdkUtils.x(context, ...), of the helpers above that are written as
// extensions; the JVM names differ from the extensions' so both stay callable from Java.
@JvmStatic fun log(tag: String, method: String, priority: Int, exception: Throwable?, formatString: String?,
        vararg arguments: Any?) = logMessage(tag, method, priority, exception, formatString, *arguments)

@JvmStatic @JvmName("isUploadDisabledFor") fun isUploadDisabled(context: Context): Boolean =
        context.isUploadDisabled()

/**
 * What the SDK's callers ask under this name (the trip service: "called even though it's disabled
 * in manifest" when it is false): whether the foreground service runs, i.e. the app's manifest
 * does not turn it off.
 */
@JvmStatic fun isForegroundNotificationDisabled(context: Context): Boolean =
        context.isForegroundNotificationEnabled()

/** A foreground notification is needed unless the app's manifest turns it off. */
@JvmStatic fun isNotificationProviderRequired(context: Context): Boolean =
        context.isForegroundNotificationEnabled()

@JvmStatic @JvmName("getSdkDirectoryOf") fun getSdkDirectory(context: Context): File = context.getSdkDirectory()

/** The SDK directory itself when no sub directory (driver) is given. */
@JvmStatic @JvmName("getSdkSubdirectoryOf") fun getSdkSubdirectory(context: Context?, subdir: String?): File =
        if (subdir == null) context!!.getSdkDirectory() else context!!.getSdkSubdirectory(subdir)

/** Deletes the SDK's own files (named com.gallevo.sdk*) directly under the directory. */
@JvmStatic @JvmName("deleteSdkFilesIn") fun deleteFilesWithPrefix(directory: File) {
    // Unlike the extension deleteFilesWithPrefix, which removes only gallevo_transit_ files and
    // does not recurse, this matches files or directories named com.gallevo.sdk and deletes
    // directories with their contents. A null listing does nothing.
    directory.listFiles()?.forEach {
        if (it.name.startsWith("com.gallevo.sdk")) {
            it.deleteRecursively()
        }
    }
}

/**
 * readBytes reads to the end but, unlike the extension readAllBytes, leaves the stream open.
 */
@JvmStatic @JvmName("readAllBytesOf") fun readAllBytes(input: InputStream): ByteArray = input.readBytes()

/**
 * The stream is left open here, unlike with the extension readString, which closes it.
 */
@JvmStatic @JvmName("readStringOf") fun readString(input: InputStream): String =
        String(input.readBytes(), StandardCharsets.UTF_8)

/**
 * Closes the stream after reading, through use.
 */
@JvmStatic fun readStream(input: InputStream): String = input.use { readString(it) }

/**
 * Unlike the extension writeBytesToFile, this creates missing parent directories first; the file
 * is then overwritten.
 */
@Throws(IOException::class)
@JvmStatic fun writeBytesToFile(bytes: ByteArray, file: File) {
    file.parentFile?.mkdirs()
    FileOutputStream(file).use { it.write(bytes) }
}

@JvmStatic fun fromBinary(bytes: ByteArray): SdkConfig? = sdkConfigFromBinary(bytes)

@JvmStatic fun fromJson(json: String): SdkConfig? = sdkConfigFromJson(json)

/** A config is usable when it was read and carries the SDK key it was issued for. */
@JvmStatic fun isSdkConfigValid(sdkConfig: SdkConfig?): Boolean =
        sdkConfig != null && sdkConfig.sdkKey != null

@JvmStatic fun isMotorcycleSupported(sdkConfig: SdkConfig?): Boolean =
        sdkConfig?.tripDetection?.motorcycleFeatureEnabled == true

@JvmStatic @JvmName("isBluetoothTrackingEnabledFor") fun isBluetoothTrackingEnabled(sdkConfig: SdkConfig?): Boolean =
        sdkConfig.isBluetoothTrackingEnabled()

/** Trips start by themselves only while the drive detection mode is an automatic one. */
@JvmStatic fun isAutoTripEnabled(preferences: SdkPreferences): Boolean = isAutoOnDetectionMode(preferences)

/**
 * A null token is sent as an empty token after the SDKKEY prefix instead of failing.
 */
@JvmStatic fun addHeaders(context: Context, requestBuilder: HeaderSink, apiAuthToken: String?, userId: String?,
        headers: HeaderList?) = addRequestHeaders(context, requestBuilder, apiAuthToken.orEmpty(), userId, headers)

/** The binary SDK config of a setup response; null when there is none or it does not read. */
@JvmStatic fun parseSdkConfig(payload: ByteArray?): SdkConfig? = payload?.let { sdkConfigFromBinary(it) }

/** The names of the debug data types the upload config enables. */
@JvmStatic fun parseDebugDataTypes(uploadConfig: UploadSdkConfig?): List<String> =
        uploadConfig?.enabledDebugDataTypesUploadConfig?.mapNotNull { it.debugDataType } ?: emptyList()

/** Trips are detected and started automatically when the config's detection modes include Default. */
@JvmStatic fun isAutoStartEnabled(sdkConfig: SdkConfig?): Boolean = containsDetectionMode(sdkConfig, LocationMode.Default)
}
