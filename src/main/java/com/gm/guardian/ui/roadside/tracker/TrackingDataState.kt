/*
 * Models the three stages of loading rescue tracking data; only Loaded carries the fetched
 * tracking info.
 */
package com.gm.guardian.ui.roadside.tracker

import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceTrackingInfo

sealed class TrackingDataState {

    object Loading : TrackingDataState()

    class Loaded(val trackingInfo: RoadsideServiceTrackingInfo) : TrackingDataState()

    object LoadFailed : TrackingDataState()
}
