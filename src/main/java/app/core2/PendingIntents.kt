package app.core2

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.autocapture.ComponentHooks
import app.intents.PendingIntentType
import app.logging.Logger2
import app.safety.ErrorGuard as CaptureGuard

/**
 * Static helper methods for wrapping Android APIs.
 */
object PendingIntents {
    /**
     * Calls `PendingIntent.getActivities(Context, Int, Array<Intent>, Int, Bundle)` and hands the result
     * to the autocapture tracer unless capturing is suppressed.
     *
     * @param context        `Context` to wrap
     * @param requestCode    `Int` to wrap
     * @param intents        `Array<Intent>` to wrap
     * @param flags          `Int` to wrap
     * @param options        `Bundle` to wrap
     * @return `PendingIntent` The result of `PendingIntent.getActivities`.
     * @throws Throwable Any exception from `PendingIntent.getActivities` is logged and rethrown.
     */
    @JvmStatic
    fun createActivities(
        context: Context,
        requestCode: Int,
        intents: Array<Intent>,
        flags: Int,
        options: Bundle?,
    ): PendingIntent? {
        val result: PendingIntent?
        try {
            // If getActivities throws, the error is logged and rethrown, and the tracer is never
            // called.
            result = PendingIntent.getActivities(context, requestCode, intents, flags, options)
        } catch (throwable: Throwable) {
            Logger2.error(
                "User-caused error invoking PendingIntent.getActivities(Context, Int, Array<Intent>, Int, Bundle) with Context (" +
                    "$context), requestCode ($requestCode), Array<Intent> ($intents), flags ($flags" +
                    "), and Bundle ($options). Rethrowing exception. Check your code.",
                "heap-notification-autocapture"
            )
            throw throwable
        }
        try {
            // Tracking is skipped while capture is suppressed, but the result is still returned.
            if (!CaptureGuard.disabled.get()) {
                ComponentHooks.tracer.trackPendingIntent(
                    result,
                    context,
                    PendingIntentType.TYPE_ACTIVITIES,
                    listOf(*intents),
                    requestCode,
                    flags,
                    options
                )
            }
        } catch (death: ThreadDeath) {
            // ThreadDeath is rethrown so thread termination is not swallowed. Any other tracer
            // error goes to handleError, and the PendingIntent is returned all the same.
            throw death
        } catch (throwable: Throwable) {
            CaptureGuard.handle(throwable)
        }
        return result
    }
}
