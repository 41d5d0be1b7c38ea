package com.gallevo.sdk.core

import android.content.Context

/** Checks on the app's context that the SDK's debug uploads depend on. */
object ContextUtils {
    /** Debug data goes out only while the SDK's uploads are allowed. */
    @JvmStatic
    fun isDebugUploadAllowed(context: Context): Boolean = !SdkUtils.isUploadDisabled(context)
}
