package com.gm.guardian.data.remote.guardian.model.trips

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass
import java.security.SecureRandom

/**
 * Used both as a Moshi JSON model and as a Parcelable, so property names and types shape both
 * formats.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class TripTypeFeedback(
    val id: Long,
    val driveId: String,
    var tripTypeUserFeedback: TripTypeUserFeedback
) : Parcelable {

    /**
     * Constant names are the JSON values the adapter reads and writes, so renaming one changes the
     * wire format.
     */
    enum class TripTypeUserFeedback{
        MOTORCYCLE,
        OTHER,
        DO_NOT_REMEMBER
    }

    /**
     * Secondary constructor without id field (the id is a random generated number).
     * The feedback is always set to [TripTypeUserFeedback.OTHER].
     */
    constructor(
        driveId: String,
        userVehicleType: UserVehicleType
    ) : this(
        id = SecureRandom().nextLong(),
        driveId = driveId,
        tripTypeUserFeedback = TripTypeUserFeedback.OTHER
    )
}
