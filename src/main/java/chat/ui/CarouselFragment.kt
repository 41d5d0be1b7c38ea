package chat.ui

import androidx.fragment.app.Fragment

/** A chat screen over which the SDK's dialogs open (DialogClickHandler kind 2, DialogDismissListener kinds 2 and 3). */
open class CarouselFragment : Fragment() {
    companion object {
        const val INDEX = 0
    }
}
