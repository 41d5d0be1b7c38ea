/*
 * Adds helpers that turn a roadside location into display text and a map coordinate.
 */
@file:JvmName("RoadsideVehicleLocationKt")

package com.gm.guardian.data.remote.guardian.model.roadside

import com.google.android.gms.maps.model.LatLng

/**
 * Skips null parts and never includes addressLine2 or country; for example, A, null, C, null gives
 * "A, C".
 */
fun RoadsideVehicleLocation.displayString(): String = listOfNotNull(
    addressLine1, city, state, zip).joinToString(", ")

fun RoadsideVehicleLocation.latLng(): LatLng = LatLng(latitude, longitude)
