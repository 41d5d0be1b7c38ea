package core

import android.content.Context
import app.report3.InstabugSdk

/** The SDK's application context, read anew on each call (null before the SDK is built). */
object ContextProvider {
    @JvmStatic
    fun getContext(): Context? = InstabugSdk.getContext()
}
