/*
 * Builds trip-processing objects around one TripClassificationDataStore per factory, collecting
 * the store's garbage on construction and deleting old trips on demand. Both store operations run
 * under TripClassificationDataStore.lock, shared by all instances, so they never run at once
 * across factories. createTripTask wraps a fresh TripTaskFactory in PostTripClassifierImpl, and
 * each getter of that factory builds a new object on every call.
 */
package com.gallevo.sdk.core

import android.content.Context

internal class TripEngineFactory(
    private val context: Context,
    private val driverId: String,
    private val sdckDataStore: Tag) {

  private val tripClassificationDataStore: TripClassificationDataStore =
      TripClassificationDataStore(context)

  init {
    synchronized(TripClassificationDataStore.lock) { tripClassificationDataStore.collectGarbage() }
  }

  fun createTripTask(): TripProcessorFactory {
    val tripTaskFactory =
        TripTaskFactory(
            context,
            driverId,
            sdckDataStore,
            tripClassificationDataStore)
    return PostTripClassifierImpl(context, sdckDataStore, tripTaskFactory)
  }

  fun updateTimeout(timeout: Long) {
    synchronized(TripClassificationDataStore.lock) {
      tripClassificationDataStore.deleteTripsBefore(timeout)
    }
  }

  /**
   * Only getLogConfig receives the shared data store; the other getters get the context and tag,
   * plus the driver id for getPolicy.
   */
  internal class TripTaskFactory(
    private val context: Context,
    private val driverId: String,
    private val sdckDataStore: Tag,
    private val tripClassificationDataStore: TripClassificationDataStore
  ) : ConfigProvider {
    override fun getSettings(): TripDetectorFactory {
      return TripEvaluator(sdckDataStore, context)
    }

    override fun getLogConfig(): TripResultListener {
      return MdfPublicTransportClassifier(context, driverId, sdckDataStore, tripClassificationDataStore)
    }

    override fun getPolicy(): TripDetectorFactory {
      return DvpTripClassifier(context, driverId, sdckDataStore)
    }
  }
}
