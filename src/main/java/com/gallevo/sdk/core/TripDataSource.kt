package com.gallevo.sdk.core

/** Where a trip's recorded points come from for a classifier (the driver's DataStore). */
interface TripDataSource
