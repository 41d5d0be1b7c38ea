package com.gm.guardian.util

import android.content.Context
import com.gm.guardian.data.local.PreferencesHelper

/**
 * Per-screen holder of what a screen needs to follow the app's permission state; injected into
 * every BaseFragment as appEventHandler.
 */
class PermissionStatusTracker(
    val context: Context,
    val featureFlagProvider: FeatureFlagManager,
    val preferencesHelper: PreferencesHelper
)
