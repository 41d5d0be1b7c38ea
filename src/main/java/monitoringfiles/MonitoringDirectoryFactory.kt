package monitoringfiles

import app.analytics.DirectoryProvider
import norlavo.SessionDirectoryRoot

/**
 * Gives the session-replay monitoring directory ("sr-monitoring") for the current span (session):
 * the span id is set first, and each call resolves the directory anew.
 */
interface MonitoringDirectoryFactory : DirectoryProvider {
    fun setCurrentSpanId(spanId: String?) = setSessionId(spanId)

    fun setId(spanId: String?) = setCurrentSpanId(spanId)

    operator fun invoke(): SessionDirectoryRoot? = getDirectory() as SessionDirectoryRoot?
}
