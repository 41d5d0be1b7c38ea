/*
 * Models one button of a CRM alert, makes it parcelable by hand with its action nested inline, and
 * converts it into a dialog button. The action is written with AlertAction.writeToParcel right
 * after a presence flag and read back with AlertAction.CREATOR. Both sides therefore depend on
 * AlertAction's own field order.
 */
package com.gm.guardian.data.remote.guardian.model.crm

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.gm.guardian.util.RawLocationParcelable
import dialog.ButtonStyle
import dialog.ClickAction
import dialog.DialogButton

@JsonClass(generateAdapter = true)
data class AlertButton(
    val id: Long,
    val title: String,
    val action: AlertAction?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        // Presence flag (0 = null, 1 = present) followed by the inlined action
        if (action == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The action's fields go straight into this parcel rather than as a nested Parcelable,
            // so createFromParcel must call AlertAction.CREATOR at exactly this point.
            action.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AlertButton> {
        override fun createFromParcel(parcel: Parcel): AlertButton = AlertButton(
            parcel.readLong(),
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else AlertAction.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<AlertButton?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlertButton> = Creator()
    }
}

fun AlertButton.toButtonConfig(crmAlertId: Long) : DialogButton {
    // This changes the action object in place, so the same AlertAction carries this alert id
    // wherever else it is referenced.
    action?.crmAlertId = crmAlertId

    // Unknown or missing action types fall back to REMIND_LATER
    val clickAction = action?.type?.name?.let {
        try {
            ClickAction.valueOf(it)
        } catch (e: IllegalArgumentException) {
            ClickAction.REMIND_LATER
        }
    } ?: ClickAction.REMIND_LATER

    // Dismiss and remind-later buttons get the outlined inverted style; every other action type,
    // and a null action, gets PRIMARY.
    val style =
        if (action?.type == ActionType.DISMISS_DIALOG || action?.type == ActionType.REMIND_LATER) {
            ButtonStyle.PRIMARY_OUTLINED_INVERTED
        } else {
            ButtonStyle.PRIMARY
        }

    return DialogButton(
        text = RawLocationParcelable(title),
        clickAction = clickAction,
        style = style,
        action = action
    )
}
