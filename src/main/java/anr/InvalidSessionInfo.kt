/*
 * Records a session's start time and nullable info timestamp, printed with an Invalid label.
 */
package anr

internal data class InvalidSessionInfo(
    override val startTime: Long,
    override val infoTimeStamp: Long?
) : FeatureFlag {
    override fun toString(): String = "Invalid(startTime=$startTime, infoTimeStamp=$infoTimeStamp)"
}
