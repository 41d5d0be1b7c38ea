/*
 * Selects the session directories under a root whose session IDs are absent from a given list, and
 * logs the chosen IDs.
 */
package norlavo

import filestore.MultiSpanSelector
import logging.logDebug

class IrrelevantDirectoryFilter(
    private val cachedSessionsIds: List<String>
) : MultiSpanSelector<SessionDirectoryRoot, SessionDirectory> {

    override fun invoke(
        root: SessionDirectoryRoot
    ): List<SessionDirectory> {
        // An empty ID list selects every listed directory.
        val deduced = root.listSessionDirectories()
            .filter { it.sessionId !in cachedSessionsIds }

        logDebug(
            "[Monitoring] Deduced irrelevant directories ${deduced.map { it.sessionId }}",
            "IBG-SR"
        )

        return deduced
    }
}
