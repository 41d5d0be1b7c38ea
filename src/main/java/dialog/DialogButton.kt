package dialog

import android.os.Parcel
import android.os.Parcelable
import com.gm.guardian.data.remote.guardian.model.crm.AlertAction
import com.gm.guardian.util.ParcelableBase
import com.google.android.material.button.MaterialButton

/** The name the dialog factory and fragment use for a [DialogButton]. */
typealias ButtonConfig = DialogButton

/**
 * One button of a guardian dialog: its text, the result its click delivers, the layout style it is
 * inflated from, and the CRM alert action handed back with the result.
 */
class DialogButton @JvmOverloads constructor(
    val text: ParcelableBase,
    clickAction: ClickAction,
    val style: ButtonStyle = ButtonStyle.PRIMARY,
    action: AlertAction? = null,
    val iconRes: Int? = null,
    val iconGravity: Int = MaterialButton.ICON_GRAVITY_TEXT_START
) : Parcelable {
    val result: ClickAction = clickAction
    val alertAction: AlertAction? = action

    /**
     * The form the Java screens call, with the mask of the arguments left to their defaults and a
     * trailing unused int: only the icon gravity is never passed, so it takes its default.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        text: ParcelableBase,
        clickAction: ClickAction,
        style: ButtonStyle?,
        action: AlertAction?,
        iconRes: Int?,
        defaultsMask: Int,
        unused: Int
    ) : this(text, clickAction, if (style == null || defaultsMask and 4 != 0) ButtonStyle.PRIMARY else style, action, iconRes)

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(text, flags)
        out.writeString(result.name)
        out.writeString(style.name)
        out.writeParcelable(alertAction, flags)
        out.writeValue(iconRes)
        out.writeInt(iconGravity)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DialogButton> = object : Parcelable.Creator<DialogButton> {
            override fun createFromParcel(source: Parcel): DialogButton {
                val loader = DialogButton::class.java.classLoader
                return DialogButton(
                    source.readParcelable<ParcelableBase>(loader)!!,
                    ClickAction.valueOf(source.readString()!!),
                    ButtonStyle.valueOf(source.readString()!!),
                    source.readParcelable(loader),
                    source.readValue(loader) as Int?,
                    source.readInt()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<DialogButton>(size)
        }
    }
}
