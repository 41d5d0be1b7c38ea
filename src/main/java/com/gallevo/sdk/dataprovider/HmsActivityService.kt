/*
 * Kept from code shrinking. Declares operations to start, stop and tear down activity updates and
 * activity-transition updates. Each of these reports its result through the given EventListener of
 * ActivityResult. The two PendingIntent getters may return null, so callers must handle a missing
 * intent.
 */
package com.gallevo.sdk.dataprovider

import android.app.PendingIntent
import android.content.Context
import androidx.annotation.Keep
import callback.ActivityResult

@Keep
interface HmsActivityService {
    fun startActivityUpdates(
        context: Context,
        requestIntervalSecs: Int,
        gallevoOperationCallback: EventListener<ActivityResult>,
    )

    fun getActivityTransitionPendingIntent(context: Context): PendingIntent?

    fun startActivityTransitionUpdates(
        context: Context,
        gallevoOperationCallback: EventListener<ActivityResult>,
    )

    fun stopActivityUpdates(
        context: Context,
        gallevoOperationCallback: EventListener<ActivityResult>,
    )

    fun teardownActivityUpdates(
        context: Context,
        gallevoOperationCallback: EventListener<ActivityResult>,
    )

    fun getPendingIntentIfExists(context: Context): PendingIntent?

    fun stopActivityTransitionUpdates(
        context: Context,
        gallevoOperationCallback: EventListener<ActivityResult>,
    )
}
