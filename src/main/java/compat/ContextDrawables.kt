package compat

import android.content.Context
import android.graphics.drawable.Drawable
import app.util.CoreUtils

/** Drawables by resource id, as the bindings ask for them; id 0 gives no drawable. */
object ContextDrawables {
    @JvmStatic
    fun getDrawable(context: Context, id: Int): Drawable? = CoreUtils.getDrawableCompat(context, id)
}
