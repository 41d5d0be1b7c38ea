package com.gallevo.sdk.core

import android.content.Context
import com.gallevo.sdk.data.Trip
import com.gallevo.sdk.database.SdkPreferences

/** Trip helpers of the post-trip analysis. */
object TripUtils {

  /**
   * Called once vehicle tagging has settled for a trip: the trip row is written back with the type
   * and vehicle details the tagging step left on it.
   */
  @JvmStatic fun updateTripDetails(context: Context, trip: Trip, sdkPreferences: SdkPreferences, dataStore: DataStore) {
    dataStore.updateTrip(trip)
  }
}
