/*
 * Uploads collision data for ended trips in two passes over the trips found in the span of the
 * requests' trip timestamps. The first pass hands each trip's AccidentSummary request to
 * TripUploadTask.uploadAccidentEvents. The second builds one TripUploadTask per trip with that
 * trip's other requests and runs uploadRequests with the shared uploader.
 */
package com.gallevo.sdk.manager

import android.content.Context
import com.gallevo.sdk.core.CollisionUploadRequest
import com.gallevo.sdk.core.DataStore
import com.gallevo.sdk.core.DataType
import com.gallevo.sdk.core.SdkUtils
import com.gallevo.sdk.core.SqsUploader
import com.gallevo.sdk.data.Trip
import com.gallevo.sdk.services.JobResult
import kotlinx.coroutines.Job
import java.util.Collections

internal object CollisionUploader {
    /**
     * TripUploadTask.uploadRequests visits the types in this order and stops at the first data
     * type that does not succeed.
     */
    val uploadTypes = arrayListOf(
        DataType.AccidentSummary,
        DataType.AccidentMotion,
        DataType.AccidentRawAccelerometer,
        DataType.Barometer,
        DataType.GPS,
        DataType.Motion,
    )

    /** The uploader's single instance, as the collision code keeps it (this object). */
    var instance: CollisionUploader? = null

    operator fun invoke(): CollisionUploader = this

    fun uploadRequests(
        list: List<CollisionUploadRequest>,
        dataStore: DataStore,
        uploader: SqsUploader,
        coroutineJob: Job,
        context: Context,
    ): JobResult = uploadDataForEndedTrips(list, dataStore, uploader, coroutineJob, context)

    fun uploadDataForEndedTrips(
        list: List<CollisionUploadRequest>,
        dataStore: DataStore,
        uploader: SqsUploader,
        coroutineJob: Job,
        context: Context,
    ): JobResult {
        // Returning here keeps minBy and maxBy from being called on an empty list, where they
        // would throw.
        if (list.isEmpty()) {
            return JobResult.SUCCESS
        }
        // Trips are fetched for the span from the earliest to the latest trip timestamp. For
        // example, requests for trips at 100 and 300 read trips from 100 to 300, and a request
        // that matches none of them is not uploaded here.
        val tripStartTimestamp = list.minBy {
            it.tripTimestamp
        }.tripTimestamp

        val tripEndTimestamp = list.maxBy {
            it.tripTimestamp
        }.tripTimestamp

        val trips = dataStore.getDataPoints(Trip::class.java, tripStartTimestamp, tripEndTimestamp, -1)
        val snapshot = dataStore.clientSnapshot

        // Accident summaries are uploaded before the other data
        val finalState = JobResult.SUCCESS
        // The task gets no requests and only runs uploadAccidentEvents, which deletes or advances
        // the request itself; its outcome is not checked here.
        for (trip in trips) {
            val request = list.find {
                it.tripTimestamp == trip.timestamp && it.dataType == DataType.AccidentSummary
            }
            if (request != null) {
                SdkUtils.logDebug(
                    "CollisionUploader",
                    "uploadDataForEndedTrips",
                    "Uploading Accident Summary for $request",
                )
                TripUploadTask(
                    context = context,
                    dataStore = dataStore,
                    trip = trip,
                    requests = Collections.emptyList(),
                    coroutineJob = coroutineJob,
                    snapshot = snapshot,
                    immediate = false,
                ).uploadAccidentEvents(request)
            }
        }

        // Now upload all the other debug data
        val debugDataRequests = list.filter { request ->
            request.dataType != DataType.AccidentSummary
        }

        for (trip in trips) {
            val requestsForTrip = debugDataRequests.filter {
                it.tripTimestamp == trip.timestamp
            }
            val uploadTask = TripUploadTask(
                context = context,
                dataStore = dataStore,
                trip = trip,
                requests = requestsForTrip,
                coroutineJob = coroutineJob,
                snapshot = snapshot,
                immediate = false,
            )

            // The first result that is not a success is returned at once, so later trips wait for
            // another run.
            val result = uploadTask.uploadRequests(uploader)
            if (!result.isSuccess) {
                return result
            }
        }

        return finalState
    }

}
