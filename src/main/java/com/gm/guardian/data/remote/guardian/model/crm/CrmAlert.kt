/*
 * Holds one alert decoded from JSON by a Moshi-generated adapter and lets it be passed as a
 * Parcelable. writeToParcel and the private Parcel constructor form one hand-written format that
 * must match field for field. Each nullable number, flag, enum or object is preceded by an int: 0
 * for null, 1 for present. Buttons are written last, as a count followed by each item.
 */
package com.gm.guardian.data.remote.guardian.model.crm

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CrmAlert (
    val id: Long,
    val startTime: Long?,
    val endTime: Long?,
    val delayInMinutes: Long?,
    val maxTimesShown: Long?,
    val always: Boolean?,
    val priority: Int?,
    val title:String,
    val body: String,
    val image: String?,
    val style: AlertStyle,
    val type: AlertType?,
    val media: MediaCrm?,
    val buttons : List<AlertButton>
)  : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel wrote them. For example, a null startTime
     * arrives as a lone 0, so the next int read is endTime's flag.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        AlertStyle.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else AlertType.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else parcelableCreator<MediaCrm>().createFromParcel(parcel),
        ArrayList<AlertButton>().apply {
            // The count written first decides how many buttons are read; a count of zero yields an
            // empty list.
            repeat(parcel.readInt()) {
                add(AlertButton.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        if (startTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(startTime)
        }
        if (endTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(endTime)
        }
        if (delayInMinutes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(delayInMinutes)
        }
        if (maxTimesShown == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(maxTimesShown)
        }
        if (always == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (always) 1 else 0)
        }
        if (priority == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(priority)
        }
        parcel.writeString(title)
        parcel.writeString(body)
        // image needs no presence flag because writeString accepts null and readString returns it.
        parcel.writeString(image)
        parcel.writeString(style.name)
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(type.name)
        }
        if (media == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            media.writeToParcel(parcel, flags)
        }
        // Buttons go last with their count first, mirroring the repeat loop in the constructor.
        parcel.writeInt(buttons.size)
        buttons.forEach { button ->
            button.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<CrmAlert> {
        override fun createFromParcel(parcel: Parcel): CrmAlert {
            return CrmAlert(parcel)
        }

        override fun newArray(size: Int): Array<CrmAlert?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CrmAlert> = Creator()
    }


}
