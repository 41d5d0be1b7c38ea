/*
 * Maps a SessionDirectory to the file named analytics.txt inside it.
 */
package app.analytics

import norlavo.SessionDirectory

import java.io.File

class AnalyticsFileFactory() : ChainedTransformer {
    override fun invoke(o: Any?): Any? {
        return File(o as SessionDirectory, "analytics.txt")
    }
}
