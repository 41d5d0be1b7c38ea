package com.gm.guardian.util

import android.content.Context
import android.media.AudioManager

/** MainActivity's device helpers: receiver injection and the phone's call state. */
object DeviceUtil {

    @JvmStatic
    fun injectReceiver(receiver: Any, context: Context) = ActivityInjector.injectReceiver(receiver, context)

    /** True when no call holds the phone's audio. */
    @JvmStatic
    fun isPhoneIdle(context: Context): Boolean =
        (context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.mode == AudioManager.MODE_NORMAL
}
