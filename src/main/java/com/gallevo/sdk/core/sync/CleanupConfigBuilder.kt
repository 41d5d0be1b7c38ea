package com.gallevo.sdk.core.sync

import com.gallevo.sdk.database.SdkPreferences

/**
 * The state a caller waits in while the main thread fills a value for it (CacheFillContinuation):
 * the preferences whose driver id keys the value, and the parked thread to wake.
 */
class CleanupConfigBuilder(
    @JvmField val preferences: SdkPreferences,
    @JvmField val thread: Thread
)
