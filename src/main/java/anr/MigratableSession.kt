/*
 * Carries a session's directory, start time, background flag and nullable info timestamp; toString
 * prints all four under a Migratable label.
 */
package anr

import java.io.File

internal data class MigratableSession(
    val directory: File,
    override val startTime: Long,
    val isBackground: Boolean,
    override val infoTimeStamp: Long?
) : FeatureFlag {
    override fun toString(): String =
        "Migratable(directory=$directory, startTime=$startTime, isBackground=$isBackground, infoTimeStamp=$infoTimeStamp)"
}
