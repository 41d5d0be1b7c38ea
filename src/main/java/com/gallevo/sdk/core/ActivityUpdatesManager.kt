package com.gallevo.sdk.core

import android.content.Context

/**
 * Activity recognition through a mobile-services provider: the periodic activity updates and the
 * activity transition updates. A start returns whether the request went out; the provider's
 * answer comes later.
 */
interface ActivityUpdatesManager {
    fun startActivityUpdates(context: Context): Boolean

    fun stopActivityUpdates(context: Context)

    fun teardownActivityUpdates(context: Context)

    fun startActivityTransitionUpdates(context: Context): Boolean

    fun stopActivityTransitionUpdates(context: Context): Boolean
}
