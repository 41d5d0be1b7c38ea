/*
 * Records the start values, end time and optional screen name of one app launch stage, with
 * equality over all four.
 */
package networklog

/**
 * Represents the details of a app launch
 */
class LaunchStageDetails(
    var stageStartTimeStampMicro: Long = 0,
    var stageStartTimeMicro: Long = 0,
    val stageScreenName: String? = null,
) {
    var stageEndTimeMicro: Long = 0

    /**
     * Equal only when both start values, the end time and the screen name match; null names equal
     * only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is LaunchStageDetails) {
            return false
        } else {
            if (this.stageStartTimeStampMicro != other.stageStartTimeStampMicro) {
                return false
            } else if (this.stageStartTimeMicro != other.stageStartTimeMicro) {
                return false
            } else if (this.stageEndTimeMicro != other.stageEndTimeMicro) {
                return false
            } else {
                return this.stageScreenName == other.stageScreenName
            }
        }
    }

    /**
     * Hashes the same four fields as equals, so equal objects hash alike. The three times are
     * vars, so changing one after storing the object in a hash set or map changes its hash.
     */
    override fun hashCode(): Int {
        var result = stageStartTimeStampMicro.hashCode()
        result = 31 * result + stageStartTimeMicro.hashCode()
        result = 31 * result + stageEndTimeMicro.hashCode()
        result = 31 * result + (stageScreenName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AppLaunchStageDetails(stageStartTimeStampMicro=$stageStartTimeStampMicro, stageStartTimeMicro=$stageStartTimeMicro, stageEndTimeMicro=$stageEndTimeMicro, stageScreenName=$stageScreenName)"
    }
}
