package app.report3

import android.content.Context

/** The SDK's application context, as its features read it (null before the SDK is built). */
object SdkContextProvider {
    @JvmStatic
    fun getContext(): Context? = InstabugSdk.getContext()
}
