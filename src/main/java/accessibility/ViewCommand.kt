package accessibility

import android.view.View

/** An accessibility action performed on a view; false when it did not apply. */
interface ViewCommand {
    fun perform(view: View): Boolean
}
