package capture

import android.view.View

/** Which views are private (their area is masked in screenshots): those [matcher] accepts. */
class OutputStore(private val matcher: (View) -> Boolean) {
    fun matches(view: View): Boolean = matcher(view)
}
