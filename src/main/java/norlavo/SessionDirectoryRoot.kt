/*
 * Represents the sr-monitoring directory, whose subdirectories each belong to one session;
 * directoryName marks the current one.
 */
package norlavo

import filestore.Directory
import filestore.SpansDirectory
import logging.errorMessage
import app.results.getOrReportError

class SessionDirectoryRoot(
    parent: Directory,
    val directoryName: String?
) : SpansDirectory<SessionDirectory>(parent, "sr-monitoring") {

    /**
     * A null directoryName means there is no current session.
     */
    override fun currentSessionDirectory() = directoryName?.let { SessionDirectory(it, this) }

    override fun listSessionDirectories(): List<SessionDirectory> {
        return runCatching {
            // Excludes the current session's folder; both a null listing and a thrown error give
            // an empty list.
            listFiles { file -> file.isDirectory && file.name != directoryName }
                ?.map { SessionDirectory(it.name, this) }
                ?: emptyList()
        }.getOrReportError(
            emptyList(),
            errorMessage("[Monitoring] Error retrieving monitoring old spans directories"),
            "IBG-SR"
        )
    }
}
