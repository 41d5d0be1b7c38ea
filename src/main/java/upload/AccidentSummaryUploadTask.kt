package upload

import android.content.Context
import com.gallevo.sdk.core.DataPoint
import com.gallevo.sdk.core.DataStore
import com.gallevo.sdk.core.SqsUploader
import com.gallevo.sdk.data.Trip

/** The upload of one trip's accident summaries through the SDK's queue uploader. */
class AccidentSummaryUploadTask(
    val context: Context,
    val dataStore: DataStore,
    val trip: Trip,
    val uploader: SqsUploader
) {
    /** The accident summary format version this SDK writes. */
    val mode: Int = 1

    /**
     * Whether the summaries fit one upload: their size with the uploader's 25% headroom stays
     * within its 192 KiB batch budget.
     */
    fun isUnderSizeLimit(summaries: List<DataPoint?>): Boolean =
        summaries.sumOf { it?.uploadSizeBytes()?.toLong() ?: 0L } * 5 / 4 <= 192 * 1024
}
