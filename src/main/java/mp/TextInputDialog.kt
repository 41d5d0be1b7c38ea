package mp

import android.view.View

/** A text input whose field sits in [host]; focusing it brings up the keyboard. */
class TextInputDialog(val host: View)
