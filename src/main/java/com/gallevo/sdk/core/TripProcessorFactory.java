/*
 * Declares one method building a classification result from a trip, config and job.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.data.Trip;

import kotlinx.coroutines.Job;

public interface TripProcessorFactory {
    TripClassificationResult create(Trip trip, TripDetectionSdkConfig tripDetectionSdkConfig, Job coroutineJob);

}
