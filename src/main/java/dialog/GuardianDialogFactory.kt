/*
 * Builds a GuardianDialogFragment and fills its argument Bundle from a ListItemModel. A non-null
 * priority selects the custom-layout path and is stored as a layout resource id. Otherwise the
 * standard path resolves the title and message to plain strings and stores them with the image,
 * header, code and divider settings. Both paths pass through checkHasButtons, so an empty actions
 * array throws before any Bundle is made. The Bundle keys written here must match the ones
 * GuardianDialogFragment.onCreateView reads.
 */
package dialog

import android.content.Context
import android.os.Bundle
import androidx.annotation.LayoutRes
import com.gm.guardian.util.ParcelableBase
import com.gm.guardian.util.ParcelableInt
import com.gm.guardian.util.RawLocationParcelable

/**
 * Factory to help create a [GuardianDialogFragment] using the data held by a [ListItemModel].
 */
object GuardianDialogFactory {

    /**
     * Creates a GuardianDialogFragment based on a [ListItemModel], using its custom layout when one is set.
     *
     * @param context Application or Activity context so resources can be found.
     * @param guardianDialog Dialog instance containing the required display data.
     * @return The fragment holding the dialog arguments.
     */
    @JvmStatic
    fun create(
        context: Context,
        guardianDialog: ListItemModel
    ): GuardianDialogFragment {
        // priority is used as a layout resource id, not as an ordering value; a non-null value
        // skips every standard field.
        val priority = guardianDialog.priority
        return if (priority == null) {
            buildFragment(
                context = context,
                guardianDialog = guardianDialog
            )
        } else {
            // Unlike buildFragment, this path leaves isCancelable at its default.
            GuardianDialogFragment().also {
                it.arguments = setupCustom(
                    requestKey = guardianDialog.text,
                    layout = priority,
                    buttons = guardianDialog.actions
                )
            }
        }
    }

    @JvmStatic
    fun buildFragment(
        context: Context,
        guardianDialog: ListItemModel
    ): GuardianDialogFragment {
        // description is stored under "image_key" and later loaded as an image URL; badge becomes
        // the message header.
        val image = guardianDialog.description
        val badge = guardianDialog.badge
        // trailingIcon supplies the message, which always ends up as a raw string. Null gives an
        // empty string, so the "message" key is always written. A resource id is formatted with
        // tagValues, or with one empty-string argument when tagValues is null; for example "Code
        // %1$s" with null tagValues gives "Code ".
        val message = when (val message = guardianDialog.trailingIcon) {
            null -> RawLocationParcelable("")
            is RawLocationParcelable -> message
            is ParcelableInt -> RawLocationParcelable(
                context.getString(message.value, *(guardianDialog.tagValues ?: arrayOf("")))
            )
        }
        // Unlike the message, a null leadingIcon keeps the title null, so no "title" key is
        // written. Its format arguments come from tags, not tagValues.
        val title = when (val title = guardianDialog.leadingIcon) {
            null -> null
            is RawLocationParcelable -> title
            is ParcelableInt -> RawLocationParcelable(
                context.getString(title.value, *(guardianDialog.tags ?: arrayOf("")))
            )
        }
        // minWidth becomes the code appended to the message, and maxWidth becomes the divider's
        // visibility value.
        val code = guardianDialog.minWidth
        val messageDividerVisibility = guardianDialog.maxWidth
        val dialog = GuardianDialogFragment().apply {
            // The dialog cannot be dismissed by back or by an outside tap, so the dialog's buttons
            // are the way to close it.
            isCancelable = false
            arguments = buildStandardArguments(
                requestKey = guardianDialog.text,
                title = title?.rawValue,
                imageUrl = image,
                headerKey = badge,
                message = message.rawValue,
                code = code,
                messageDividerVisibility = messageDividerVisibility,
                buttons = guardianDialog.actions
            )
        }
        return dialog
    }

    /**
     * Holds only the request key, layout id and buttons; the fragment inflates that layout into
     * its frame.
     */
    private fun setupCustom(
        requestKey: String?,
        @LayoutRes layout: Int,
        buttons: Array<ButtonConfig>
    ) = checkHasButtons(buttons) {
        Bundle().apply {
            if (requestKey != null) {
                putString("request_key", requestKey)
            }
            putInt("custom_layout_key", layout)
            putParcelableArray("buttons", buttons)
        }
    }

    /**
     * Optional values are written only when present, so the fragment sees a missing key as "not
     * set".
     */
    private fun buildStandardArguments(
        requestKey: String?,
        title: String?,
        imageUrl: String?,
        headerKey: ParcelableBase?,
        message: String,
        code: Int?,
        messageDividerVisibility: Int?,
        buttons: Array<ButtonConfig>
    ) = checkHasButtons(buttons) {
        Bundle().apply {
            if (requestKey != null) {
                putString("request_key", requestKey)
            }
            if (title != null) {
                putString("title", title)
            }
            if (imageUrl != null) {
                putString("image_key", imageUrl)
            }
            // The header keeps its type: a raw string is stored as a String and a resource id as
            // an Int, both under the same key. The fragment's readTextArg tells the two apart. Any
            // other ParcelableBase, or null, writes nothing.
            if (headerKey is RawLocationParcelable) {
                putString("message_header_key", headerKey.rawValue)
            } else if (headerKey is ParcelableInt) {
                putInt("message_header_key", headerKey.value)
            }
            putString("message", message)
            if (code != null) {
                putInt("code_key", code)
            }
            if (messageDividerVisibility != null) {
                putInt("content_divider_key", messageDividerVisibility)
            }
            putParcelableArray("buttons", buttons)
        }
    }

    /**
     * The check runs before builder is invoked, so an empty array throws IllegalStateException and
     * no Bundle is created.
     */
    private fun checkHasButtons(
        buttons: Array<ButtonConfig>,
        builder: () -> Bundle
    ): Bundle {
        check(buttons.isNotEmpty()) {
            "GuardianDialogFragment requires at least one button"
        }
        return builder()
    }

}
