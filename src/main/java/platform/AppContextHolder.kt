package platform

import android.content.Context
import app.delegate.DataBuilder

/** The application context the SDK was built with; null before. */
object AppContextHolder {
    @JvmStatic
    fun getContext(): Context? = DataBuilder.instance?.application

    @JvmStatic
    fun getApplicationContext(): Context? = getContext()?.applicationContext
}
