package repro

import android.graphics.Bitmap

/** What a gesture's view is described as: its text, an icon drawn from it, and the focus context. */
class DescriptionBuilder {
    var text: String? = null
    var icon: Bitmap? = null
    var context: Any? = null
}
