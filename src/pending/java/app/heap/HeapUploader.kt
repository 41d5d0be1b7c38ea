/*
 * Holds a process-wide uploader and static helpers that send a protobuf message over HTTP and
 * manage timestamp-named files in a storage directory. getInstance builds the singleton once: a
 * ResourceConfig when a bundled config resource is found on the classpath, and otherwise an
 * AnrStorage built from the Context. Subclasses supply the flags, endpoint and keys. uploadMessage
 * builds a query string from request metadata, posts the gzipped message bytes and returns the
 * HTTP status, or -1. The file helpers name each file after the current time in milliseconds with
 * a .txt suffix, and parseFileTimestamp reads that number back.
 */
package app.heap

import android.content.Context
import app.logging.Logger2
import app.okhttp.ConnectionHelper
import app.scope.api.LocalKey
import app.util.AppUtils
import arrays.ArrayListFactory
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.protobuf.d2_2
import com.instabug.library.util.TimeUtils
import lists.ListSorter
import metadata.RequestMetadata
import upload.UploadGuard
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.URLConnection
import java.net.URLEncoder
import java.util.zip.GZIPOutputStream

internal abstract class HeapUploader {

    abstract fun shouldUpload(key: LocalKey?): Boolean

    abstract val config: FlagState

    abstract val isDebug: Boolean

    abstract val isEnabled: Boolean

    abstract val isReady: Boolean

    abstract val endpoint: String

    abstract val sessionId: String

    abstract val api_key: String

    abstract fun isRecording(): Boolean

    abstract fun isOptedOut(): Boolean

    abstract fun readMessage(key: LocalKey?): Any?

    companion object {

        // getInstance fills this under the class lock, but because it is a public mutable field,
        // other code can also read or replace it directly.
        @JvmField
        var instance: HeapUploader? = null

        @JvmStatic
        fun parseFileTimestamp(file: File?): Long {
            try {
                var timestampStr = file!!.name
                // For example, "1234.txt" becomes "1234" and parses to 1234. A null file or a name
                // such as "abc.txt" throws inside the try and returns -1.
                if (timestampStr.endsWith(".txt")) {
                    timestampStr = timestampStr.replace(".txt", "")
                }
                return timestampStr.toLong()
            } catch (e: Exception) {
                return -1
            }

        }

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): HeapUploader {
            if (instance == null) {
                // The resource is looked up only on the first call. Once instance is set, later
                // calls return it and ignore the Context they are given.
                val `in` = HeapUploader::class.java.getResourceAsStream(
                    "/com/heapanalytics/android/config/heap_app_data.pbtxt"
                )
                instance = if (`in` != null) {
                    ResourceConfig(`in`)
                } else {
                    AnrStorage(context)
                }
            }

            return instance!!
        }

        @JvmStatic
        @Throws(UnsupportedEncodingException::class, MalformedURLException::class)
        fun uploadMessage(baseUrl: URL, message: d2_2, metaData: RequestMetadata): Int {
            // The guard returns before any logging or connection work, and it uses the same -1
            // that a network failure produces.
            if (UploadGuard.isUploadDisabled.get()) {
                return -1
            }

            Logger2.traceLazy {
                android.util.Base64.encodeToString(
                    message.toByteArray(),
                    android.util.Base64.DEFAULT
                )
            }

            var status = -1

            val user = metaData.user
            val apiKey = metaData.apiKey
            val instanceID = metaData.instanceId
            var endpoint: String
            // With an instance id, the id is URL-encoded and sent as i, while apiKey and user are
            // appended unencoded in both branches. For example, id "a b", key K and user U give
            // "?i=a+b&b=android_core&a=K&u=U".
            if (instanceID != null) {
                val uri = StringBuilder("?i=")
                uri.append(URLEncoder.encode(instanceID, "UTF-8"))
                uri.append("&b=android_core&a=")
                uri.append(apiKey)
                uri.append("&u=")
                uri.append(user)
                endpoint = uri.toString()
            } else {
                endpoint = "?b=android_core&a=$apiKey&u=$user"
            }

            val uploadUrl = URL(baseUrl, endpoint)

            var openConnection: HttpURLConnection? = null
            try {
                val urlConnection =
                    FirebasePerfUrlConnection.instrument(AppUtils.openConnection(uploadUrl)) as URLConnection
                ConnectionHelper.track(urlConnection)
                val httpConnection = urlConnection as HttpURLConnection
                openConnection = httpConnection
                httpConnection.connectTimeout = 30000
                httpConnection.readTimeout = 30000
                httpConnection.instanceFollowRedirects = true
                httpConnection.setRequestProperty("Content-Type", "application/octet-stream")
                httpConnection.setRequestProperty("Content-Encoding", "gzip")
                httpConnection.setRequestProperty("X-Heap-Env-Id", apiKey)

                httpConnection.doOutput = true
                // use closes the gzip stream, which finishes the compressed data before the
                // response code is requested.
                GZIPOutputStream(ConnectionHelper.getOutputStream(httpConnection)).use { gzipOutputStream ->
                    gzipOutputStream.write(message.toByteArray())
                }
                // status stays -1 when an IOException is thrown before this point. Other
                // exceptions propagate, and the finally block still disconnects.
                status = ConnectionHelper.getResponseCode(httpConnection)
            } catch (e: IOException) {
                /*
                  Heap failed to upload the message because of a problem with connection.
                 */
                Logger2.debug(
                    "Heap failed to upload message to API at $uploadUrl with exception.",
                    e
                )
                Logger2.warn("A network error occurred while uploading data." +
                        " Heap will try again later.")
            } finally {
                // openConnection is set only after the cast succeeds, so a failure while opening
                // leaves nothing to disconnect.
                openConnection?.disconnect()
            }

            Logger2.traceWithTag("Message upload completed with response code: $status")
            return status
        }

        @JvmStatic
        fun createTimestampFile(heapStorage: File?): File? {
            if (heapStorage == null) return null
            // Two calls in the same millisecond produce the same name, and the second call gets
            // back the existing file.
            val file = File("${heapStorage.absolutePath}/${TimeUtils.currentTimeMillis()}.txt")
            return if (!file.exists()) {
                // If createNewFile returns false, for example because the file appeared in
                // between, the method returns null.
                if (file.createNewFile()) file else null
            } else {
                file
            }
        }

        @JvmStatic
        fun deleteOldestFile(heapStorage: File?) {
            val files = heapStorage?.listFiles()
            if (files != null && files.isNotEmpty()) {
                val list = ArrayListFactory.create(*files)
                // The file deleted is whichever one ListSorter puts first. A null or empty listing
                // deletes nothing.
                ListSorter.sortSafely(list)
                list[0].delete()
            }
        }
    }
}
