/*
 * Bundles a permission checker and a fused location client, so LocationTracker reaches both
 * through one object.
 */
package com.gm.guardian.util

import app.onboarding2.PermissionChecker
import com.google.android.gms.location.FusedLocationProviderClient

class LocationProviderClient(val appPermissionManager: PermissionChecker, val fusedLocationClient: FusedLocationProviderClient)
