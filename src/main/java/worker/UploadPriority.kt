package worker

import androidx.work.Data

/** The input data an upload job is scheduled with. */
object UploadPriority {
    /** An upload asked for now (scheduled immediate), with no input of its own. */
    @JvmField
    val FORCE_UPLOAD: Data = Data.EMPTY
}
