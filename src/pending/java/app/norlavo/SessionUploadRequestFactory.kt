/*
 * Builds a POST request that uploads one file from a session directory. Every :session_id token in
 * the endpoint is replaced by the id prefix, start time and partial id joined with dashes, e.g.
 * "p-1000-2".
 */
package app.norlavo

import android.net.Uri
import android.webkit.MimeTypeMap
import concurrency.DefaultExecutor
import app.network6.RequestBuilder
import app.network6.RequestHolder
import java.io.File

internal object SessionUploadRequestFactory {

    val defaultExecutor: DefaultExecutor = DefaultExecutor(1)

    fun buildUploadRequest(
        composite: Pair<SessionMetadata, SessionDirectory>,
        fileGetter: (SessionDirectory) -> File,
        endpoint: String,
    ): RequestHolder? {
        val (meta, dir) = composite
        val sid = "${com.microsoft.identity.common.internal.commands.a_2.q().x}-${meta.startTime}-${meta.partialId}"
        val uri = endpoint.replace(":session_id".toRegex(), sid)
        // Returns null when parsing fails or the path has no last segment. The MIME type is looked
        // up from the file name's extension, falling back to an empty string.
        val (fpath, fname) = runCatching {
            val parsed = Uri.parse(fileGetter(dir).absolutePath)
            parsed.path to parsed.lastPathSegment
        }.getOrDefault(null to null)
        if (fpath == null || fname == null) return null
        val mime = MimeTypeMap.getFileExtensionFromUrl(fname)
            ?.let(MimeTypeMap.getSingleton()::getMimeTypeFromExtension) ?: ""
        return RequestBuilder().apply {
            method = "POST"
            apiSuffix = uri
            retryLimit = 2
            payload = com.google.firebase.messaging.w_2("file", fname, fpath, mime)
        }.build()
    }

}
