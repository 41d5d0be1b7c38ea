/*
 * Routes Android component entry points and framework factory calls through a shared
 * NotificationCapture tracer, so that intents, notifications and pending intents get recorded.
 * Each trace method reads ErrorGuard.disabled on every call and forwards non-null intents to the
 * tracer. Any tracking failure goes to ErrorGuard.handle, so tracking never breaks the host
 * component. ThreadDeath is the one exception and is always rethrown. The factory wrappers call
 * the real framework method first; if it throws, they log and rethrow the same throwable without
 * tracking, and only a successfully built object is tracked and then returned.
 */
package app.autocapture

import android.app.Activity
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.intents.PendingIntentType
import app.logging.Logger2
import app.notifications.NotificationCapture
import app.safety.ErrorGuard
import androidx.core.app.NotificationCompat

/**
 * Defines an API that can be used to notify the autocapture system
 * that a component lifecycle event has occurred.
 */
abstract class ComponentHooks {
    /**
     * Every member is JvmStatic or JvmField, so Java call sites can reach them as plain statics on
     * ComponentHooks without a companion instance.
     */
    companion object {
        /**
         * One tracer instance is shared by every hook below, so all recorded intents,
         * notifications and pending intents go to the same capture object.
         */
        @JvmField
        val tracer = NotificationCapture()

        @JvmStatic
        fun traceActivity(activity: Activity) {
            // The whole body is guarded because the hook runs inside the host component's own
            // lifecycle call, and a tracking error must not reach it.
            try {
                // The flag is read on each call, so switching ErrorGuard.disabled takes effect on
                // the next hook invocation.
                if (!ErrorGuard.disabled.get()) {
                    // activity.intent can be null; in that case nothing is tracked and the method
                    // simply returns.
                    val intent = activity.intent
                    if (intent != null) {
                        tracer.trackIntent(activity, intent)
                    }
                }
            } catch (death: ThreadDeath) {
                // ThreadDeath is caught before Throwable and rethrown so that the generic handler
                // below cannot swallow a thread stop.
                throw death
            } catch (t: Throwable) {
                // All other failures, including ones thrown by the tracer, are reported here
                // instead of propagating to the caller.
                ErrorGuard.handle(t)
            }
        }

        @JvmStatic
        fun traceActivityIntent(activity: Activity, intent: Intent?) {
            try {
                if (!ErrorGuard.disabled.get()) {
                    if (intent != null) {
                        tracer.trackIntent(activity, intent)
                    }
                }
            } catch (death: ThreadDeath) {
                throw death
            } catch (t: Throwable) {
                ErrorGuard.handle(t)
            }
        }

        /**
         * Records an intent handed to a service, with the service as the context argument for
         * trackIntent.
         */
        @JvmStatic
        fun traceServiceIntent(service: Service, intent: Intent?) {
            try {
                if (!ErrorGuard.disabled.get()) {
                    if (intent != null) {
                        tracer.trackIntent(service, intent)
                    }
                }
            } catch (death: ThreadDeath) {
                throw death
            } catch (t: Throwable) {
                ErrorGuard.handle(t)
            }
        }

        /**
         * Has the same body as traceServiceIntent; both pass the service and the non-null intent
         * to trackIntent.
         */
        @JvmStatic
        fun traceServiceStart(service: Service, intent: Intent?) {
            try {
                if (!ErrorGuard.disabled.get()) {
                    if (intent != null) {
                        tracer.trackIntent(service, intent)
                    }
                }
            } catch (death: ThreadDeath) {
                throw death
            } catch (t: Throwable) {
                ErrorGuard.handle(t)
            }
        }

        /**
         * Records a broadcast intent with the receiver as the source; a null intent is ignored.
         */
        @JvmStatic
        fun traceReceiverIntent(receiver: BroadcastReceiver, intent: Intent?) {
            try {
                if (!ErrorGuard.disabled.get()) {
                    if (intent != null) {
                        tracer.trackIntent(receiver, intent)
                    }
                }
            } catch (death: ThreadDeath) {
                throw death
            } catch (t: Throwable) {
                ErrorGuard.handle(t)
            }
        }

        /**
         * Builds the notification on the caller's behalf and records it, so callers get the same
         * Notification that build() itself would return.
         */
        @JvmStatic
        fun buildNotification(notificationBuilder: Notification.Builder): Notification {
            val toReturn: Notification
            try {
                // The build runs outside the tracking guard, so its failures belong to the caller
                // and are not sent to ErrorGuard.
                toReturn = notificationBuilder.build()
            } catch (throwable: Throwable) {
                Logger2.error(
                    (
                        "User-caused error invoking Notification.Builder.build()" +
                            "with Notification.Builder (" + notificationBuilder + "). " +
                            "Rethrowing exception. Check your code."
                        ),
                    "heap-notification-autocapture"
                )
                // The original throwable is rethrown unchanged after logging, so the caller sees
                // exactly the error it would get without the wrapper, and the tracer is never
                // called.
                throw throwable
            }
            try {
                if (!ErrorGuard.disabled.get()) {
                    // Tracking happens only after a successful build, so the tracer always
                    // receives a fully built Notification.
                    tracer.trackNotification(toReturn)
                }
            } catch (death: ThreadDeath) {
                throw death
            } catch (t: Throwable) {
                ErrorGuard.handle(t)
            }
            // The built notification is returned even when tracking failed or was disabled.
            return toReturn
        }

        @JvmStatic
        fun getActivityPendingIntent(
            context: Context?,
            requestCode: Int,
            intent: Intent,
            flags: Int
        ): PendingIntent? {
            val toReturn: PendingIntent?
            try {
                // The context is passed through even when null, and the result is kept nullable
                // because PendingIntent.getActivity can return null, for example with
                // FLAG_NO_CREATE when no matching intent exists.
                toReturn = PendingIntent.getActivity(context, requestCode, intent, flags)
            } catch (throwable: Throwable) {
                Logger2.error(
                    (
                        "User-caused error invoking PendingIntent.getActivity(" +
                            "Context, Int, Intent, Int) " +
                            "with Context (" + context + "), " +
                            "requestCode (" + requestCode + "), " +
                            "Intent (" + intent + "), and flags (" + flags + "). " +
                            "Rethrowing exception. Check your code."
                        ),
                    "heap-notification-autocapture"
                )
                // As with notifications, a framework failure is logged and rethrown as is, and no
                // pending intent is tracked.
                throw throwable
            }
            try {
                if (!ErrorGuard.disabled.get()) {
                    // A possibly null PendingIntent is passed to the tracer together with the
                    // original arguments, the single intent wrapped in a one-element list, and
                    // TYPE_ACTIVITY as its kind.
                    tracer.trackPendingIntent(
                        toReturn,
                        context,
                        PendingIntentType.TYPE_ACTIVITY,
                        listOf(intent),
                        requestCode,
                        flags,
                        null
                    )
                }
            } catch (death: ThreadDeath) {
                throw death
            } catch (t: Throwable) {
                ErrorGuard.handle(t)
            }
            return toReturn
        }

        /** PendingIntent.getActivity as the widgets call it: getActivityPendingIntent. */
        @JvmStatic
        fun getActivity(context: Context?, requestCode: Int, intent: Intent, flags: Int): PendingIntent? =
            getActivityPendingIntent(context, requestCode, intent, flags)

        /** PendingIntent.getBroadcast as the widgets call it: getBroadcastPendingIntent. */
        @JvmStatic
        fun getBroadcast(context: Context?, requestCode: Int, intent: Intent, flags: Int): PendingIntent? =
            getBroadcastPendingIntent(context, requestCode, intent, flags)

        /**
         * Mirrors getActivityPendingIntent but calls PendingIntent.getBroadcast and tags the
         * record as TYPE_BROADCAST.
         */
        @JvmStatic
        fun getBroadcastPendingIntent(
            context: Context?,
            requestCode: Int,
            intent: Intent,
            flags: Int
        ): PendingIntent? {
            val toReturn: PendingIntent?
            try {
                toReturn = PendingIntent.getBroadcast(context, requestCode, intent, flags)
            } catch (throwable: Throwable) {
                Logger2.error(
                    (
                        "User-caused error invoking PendingIntent.getBroadcast(" +
                            "Context, Int, Intent, Int) " +
                            "with Context (" + context + "), " +
                            "requestCode (" + requestCode + "), " +
                            "Intent (" + intent + "), and flags (" + flags + "). " +
                            "Rethrowing exception. Check your code."
                        ),
                    "heap-notification-autocapture"
                )
                throw throwable
            }
            try {
                if (!ErrorGuard.disabled.get()) {
                    tracer.trackPendingIntent(
                        toReturn,
                        context,
                        PendingIntentType.TYPE_BROADCAST,
                        listOf(intent),
                        requestCode,
                        flags,
                        null
                    )
                }
            } catch (death: ThreadDeath) {
                throw death
            } catch (t: Throwable) {
                ErrorGuard.handle(t)
            }
            return toReturn
        }

        /**
         * Mirrors getActivityPendingIntent but calls PendingIntent.getService and tags the record
         * as TYPE_SERVICE.
         */
        @JvmStatic
        fun getServicePendingIntent(
            context: Context?,
            requestCode: Int,
            intent: Intent,
            flags: Int
        ): PendingIntent? {
            val toReturn: PendingIntent?
            try {
                toReturn = PendingIntent.getService(context, requestCode, intent, flags)
            } catch (throwable: Throwable) {
                Logger2.error(
                    (
                        "User-caused error invoking PendingIntent.getService(" +
                            "Context, Int, Intent, Int) " +
                            "with Context (" + context + "), " +
                            "requestCode (" + requestCode + "), " +
                            "Intent (" + intent + "), and flags (" + flags + "). " +
                            "Rethrowing exception. Check your code."
                        ),
                    "heap-notification-autocapture"
                )
                throw throwable
            }
            try {
                if (!ErrorGuard.disabled.get()) {
                    tracer.trackPendingIntent(
                        toReturn,
                        context,
                        PendingIntentType.TYPE_SERVICE,
                        listOf(intent),
                        requestCode,
                        flags,
                        null
                    )
                }
            } catch (death: ThreadDeath) {
                throw death
            } catch (t: Throwable) {
                ErrorGuard.handle(t)
            }
            return toReturn
        }

        /**
         * Same build-then-track flow as buildNotification, for the androidx
         * NotificationCompat.Builder; the result is still a platform Notification.
         */
        @JvmStatic
        fun buildCompatNotification(notificationBuilder: NotificationCompat.Builder): Notification {
            val toReturn: Notification
            try {
                toReturn = notificationBuilder.build()
            } catch (throwable: Throwable) {
                Logger2.error(
                    (
                        "User-caused error invoking NotificationCompat.Builder.build()" +
                            "with NotificationCompat.Builder (" + notificationBuilder + "). " +
                            "Rethrowing exception. Check your code."
                        ),
                    "heap-notification-autocapture"
                )
                throw throwable
            }
            try {
                if (!ErrorGuard.disabled.get()) {
                    tracer.trackNotification(toReturn)
                }
            } catch (death: ThreadDeath) {
                throw death
            } catch (t: Throwable) {
                ErrorGuard.handle(t)
            }
            return toReturn
        }
    }
}
