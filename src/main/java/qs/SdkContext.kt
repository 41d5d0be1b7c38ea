package qs

import android.content.Context
import factories.DeviceUtil

/** The SDK's application context, once the SDK has it ([b]; null before). */
object SdkContext {
    @JvmStatic
    fun b(): Context? = DeviceUtil.context
}
