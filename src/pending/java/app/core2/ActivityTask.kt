/*
 * Runs one of two activity tasks chosen by `kind`. Kind 0 recreates the activity unless it is
 * finishing. On API 28 and later it calls recreate directly. Below that, it first tries a
 * reflective path: lifecycle callbacks are registered, a TaskRunnable is posted before the
 * relaunch and another after it. Any missing reflection target or failure falls back to a plain
 * recreate. Any other kind deletes the contents of a directory derived from the activity.
 */
package app.core2

import android.app.Activity
import android.os.Build
import app.diagnostics2.TaggedHolder
import app.dispatch.TaskRunnable
import app.password.LegalResult
import java.lang.reflect.Method

class ActivityTask(val activity: Activity, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) {
            if (!activity.isFinishing) {
                val sdkVersion: Int = Build.VERSION.SDK_INT
                if (sdkVersion >= 28) {
                    val activityClass = ActivityReflection.activityClass
                    activity.recreate()
                } else {
                    val activityClass = ActivityReflection.activityClass
                    val useMethodWithoutAutofillFlag: Boolean =
                        sdkVersion == Build.VERSION_CODES.O || sdkVersion == Build.VERSION_CODES.O_MR1
                    val relaunchMethod: Method? = ActivityReflection.relaunchMethod
                    // The reflective path needs the relaunch method on API 26 and 27, and at least
                    // one of the reflected client or thread classes on any version below 28.
                    if ((!useMethodWithoutAutofillFlag || relaunchMethod != null) && ((ActivityReflection.clientClass != null) || (ActivityReflection.threadClass != null))) {
                        try {
                            val token: Any? = ActivityReflection.tokenField.get(activity)
                            // A null token or a null record skips the reflective path and falls
                            // through to a plain recreate.
                            if (token != null) {
                                val record: Any? = ActivityReflection.recordField.get(activity)
                                if (record != null) {
                                    val application = activity.application
                                    val callbacks = RecreateLifecycleCallbacks(activity)
                                    /**
                                     * The callbacks are registered before the relaunch so they are
                                     * in place when it happens.
                                     */
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    val handler = ActivityReflection.mainHandler
                                    try {
                                        handler.post(TaskRunnable(callbacks, token, 3))
                                        try {
                                            if (!useMethodWithoutAutofillFlag) {
                                                activity.recreate()
                                            } else {
                                                // API 26 and 27 relaunch the activity through the reflected method
                                                relaunchMethod!!.invoke(record, token, null, null, 0, false, null, null, false, false)
                                            }
                                        } finally {
                                            // Posted in finally, so this second task is queued
                                            // even when recreate or the reflective relaunch
                                            // throws.
                                            handler.post(TaskRunnable(application, callbacks, 4))
                                        }
                                        // Returning here keeps the fallback below from recreating
                                        // the activity a second time.
                                        return
                                    } catch (unused: Throwable) {
                                    }
                                }
                            }
                        } catch (unused: Throwable) {
                        }
                    }
                    // Any failed or unavailable reflective path falls back to a plain recreate
                    activity.recreate()
                }
            }
        } else {
            // Every kind other than 0 takes this branch.
            TaggedHolder.deleteDirectoryContents(LegalResult.fromActivity(activity))
        }
    }
}
