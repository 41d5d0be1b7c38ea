package com.gm.guardian.ui.settings

import com.gm.guardian.util.LocationTracker

/** The location tracker's states for the sharing setting: on while the location permission is granted. */
internal val LocationTracker.mStatusArrayList: List<Boolean>
    get() = listOf(locationProviderClient.appPermissionManager.hasLocationPermission())
