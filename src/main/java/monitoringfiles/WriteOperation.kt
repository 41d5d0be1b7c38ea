package monitoringfiles

import filestore.DataSerializer
import filestore.Directory
import norlavo.SRAnalytics
import java.io.File

/**
 * Writes one session's monitoring counters into its span directory, replacing the earlier
 * snapshot. Returns false when the counters could not be turned into JSON.
 */
class WriteOperation(
    private val serializer: DataSerializer,
    private val data: SRAnalytics
) : (Directory) -> Boolean {
    override fun invoke(directory: Directory): Boolean {
        val json = data.toJson() ?: return false
        serializer.write(File(directory, FILE_NAME), json)
        return true
    }

    companion object {
        /** The file of a span directory that holds the session's counters. */
        const val FILE_NAME = "sr-analytics.json"
    }
}
