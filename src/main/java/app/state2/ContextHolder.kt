package app.state2

import android.content.Context
import app.delegate.DataBuilder

/** The application context the SDK was built with; null before. */
object ContextHolder {
    @JvmStatic
    fun getContext(): Context? = DataBuilder.instance?.application as Context?
}
