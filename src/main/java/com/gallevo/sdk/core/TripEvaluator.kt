/*
 * Classifies a finished trip as driver, passenger or plain drive by running the native population
 * evaluator over the trip's stored GPS data. createDetector reads the data and detector config,
 * then creates the native config, evaluator and output objects in that order. Each is wrapped in a
 * SWIG class marked as owning its pointer. The native status and verdict are then mapped onto SDK
 * enums.
 */
package com.gallevo.sdk.core

import android.content.Context
import com.gallevo.sdk.cdetectorlib.CDvpPopulationEvaluator
import com.gallevo.sdk.cdetectorlib.CDvpPopulationEvaluatorConfig
import com.gallevo.sdk.cdetectorlib.CDvpPopulationEvaluatorOutput
import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI
import com.gallevo.sdk.data.DetectorInfo
import com.gallevo.sdk.data.Trip
import com.gallevo.sdk.database.SdkPreferences

class TripEvaluator(private val sdckDataStore: Tag, private val context: Context) : TripDetectorFactory {
    override fun createDetector(trip: Trip): TripDetector {
        // A missing record becomes an empty string. The duration divides the timestamp difference
        // by 1000; for example, 1000000 and 1090500 give 90.5.
        val gpsData: String =
            (sdckDataStore as DataStore).getTripData(trip.timestamp, trip.timestampEnd) ?: ""
        val duration: Double = (trip.timestampEnd - trip.timestamp).toDouble() / 1000.0

        val sdkConfig: SdkConfig? = SdkPreferences.getInstance(context).sdkConfig
        // Any null along the config chain passes an empty string to the native constructor.
        val auxiliaryInfo =
            cdetectorlibJNI.new_sfd56c96(
                sdkConfig?.tripDetection?.dvpConfig?.detectorConfig ?: ""
            )
        val clientConfig = CDvpPopulationEvaluatorConfig().apply {
            swigCMemOwn = true
            swigCPtr = auxiliaryInfo
        }

        val evalClient = cdetectorlibJNI.new_scac56b7(auxiliaryInfo, clientConfig)
        val cDvpPopulationEvaluator = CDvpPopulationEvaluator().apply {
            swigCMemOwn = true
            swigCPtr = evalClient
        }

        val tripEvalOutputPtr =
            cdetectorlibJNI.scac56b7_s4724644(evalClient, cDvpPopulationEvaluator, gpsData, duration)
        val tripEvalOutput = CDvpPopulationEvaluatorOutput().apply {
            swigCMemOwn = true
            swigCPtr = tripEvalOutputPtr
        }
        val status: ResultCode = ResultCode.swigToEnum(
            cdetectorlibJNI.s5ea37d2_status_get(tripEvalOutputPtr, tripEvalOutput)
        )

        // These when expressions have no else branch, so each new ResultCode or DriverRole
        // constant needs its own branch. Note that UNKNOWN maps to Drive.
        val classificationStatus: ClassificationStatus = when (status) {
            ResultCode.OK -> ClassificationStatus.OK
            ResultCode.ERROR -> ClassificationStatus.CLIENT_ERROR
        }

        val tripType: DriverRole =
            DriverRole.swigToEnum(cdetectorlibJNI.s5ea37d2_verdict_get(tripEvalOutput.swigCPtr, tripEvalOutput))

        val decidedType: VehicleType = when (tripType) {
            DriverRole.UNKNOWN -> VehicleType.Drive
            DriverRole.DRIVER -> VehicleType.Driver
            DriverRole.PASSENGER -> VehicleType.Passenger
        }

        return TripDetector(
            classificationStatus, decidedType, DetectorInfo(
                cdetectorlibJNI.sc07df83(),
                trip.timestamp,
                true
            ).apply {
                modelEnvironment = EndpointType.Client
                modelId = cdetectorlibJNI.scac56b7_identifier_get()
            }
        )

    }

}
