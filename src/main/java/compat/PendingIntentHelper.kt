package compat

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/** A broadcast PendingIntent, immutable as newer Android asks. */
object PendingIntentHelper {
    @JvmStatic
    fun create(context: Context, requestCode: Int, intent: Intent, flags: Int): PendingIntent =
        PendingIntent.getBroadcast(context, requestCode, intent, flags or PendingIntent.FLAG_IMMUTABLE)
}
