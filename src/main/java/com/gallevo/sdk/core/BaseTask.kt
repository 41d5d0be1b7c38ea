package com.gallevo.sdk.core

import android.content.Context
import com.gallevo.sdk.data.ClientSnapshot
import kotlinx.coroutines.Job as CoroutineJob

/**
 * Shared state for tasks. context, dataStore and snapshot can be reassigned after construction.
 */
abstract class BaseTask(var context: Context,
                        var dataStore: DataStore,
                        var snapshot: ClientSnapshot,
                        val deviceState: DeviceState,
                        val coroutineJob: CoroutineJob) {
    /** The client snapshot the task reads its watermarks from and moves them in. */
    open val clientSnapshot: ClientSnapshot
        get() = snapshot
}
