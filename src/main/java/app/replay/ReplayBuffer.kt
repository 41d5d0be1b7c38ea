package app.replay

import app.brilaro.Logger2
import sanitizing.NameSanitizer

/**
 * Keeps the names the monitoring events carry within [limit] characters: a longer name is cut to
 * the limit and the cut is logged. [logger] is the monitoring logger the owner hands in.
 */
class ReplayBuffer : NameSanitizer {
    var limit: Int = Int.MAX_VALUE
    var logger: Any? = null

    /** Deletes the repro-steps screenshot [name] from the screenshots folder; false when it is not deleted. */
    fun deleteScreenshot(name: String): Boolean {
        val directory = repro.StorageConfig(app.executor.Executors2.getInstance().executor).directory() ?: return false
        return java.io.File(directory, name).delete()
    }

    override fun sanitize(name: String): String {
        if (name.length <= limit) return name
        Logger2.w("IBG-APM", "Name \"$name\" is longer than $limit characters; it was cut to the limit.")
        return name.substring(0, limit)
    }
}
