/*
 * Classifies a finished trip's vehicle type by sending its stored DVP features and its first and
 * last GPS positions to a server endpoint, then turning the reply into a ClassificationResult.
 * createDetector drives the whole path: it reads the features, builds both locations through
 * buildLocation, posts the request, then maps the HTTP status and body to a status. Every failure
 * path returns VehicleType.Drive with no DetectorInfo, so callers must check the status rather
 * than the vehicle type. The data source must actually be a DataStore, since both methods cast it.
 */
package com.gallevo.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI;
import com.gallevo.sdk.data.DetectorInfo;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.database.SdkPreferences;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class DvpTripClassifier implements TripDetectorFactory {
    private final Context context;
    private final String driverId;
    private final TripDataSource dataSource;

    /**
     * Passes the trip's start and end timestamps, 1 and the ordering flag to getGpsPoints and uses
     * only the first point returned, so true yields the earliest position and false the latest;
     * returns null when the span has no points.
     */
    private JSONObject buildLocation(@NonNull TripDataSource dataSource, @NonNull Trip trip, boolean ascending) throws JSONException {
        ArrayList<GPS> gpsPoints = ((DataStore) dataSource).getGpsPoints(trip.timestamp, trip.timestampEnd, 1, ascending);
        if (gpsPoints.isEmpty()) {
            return null;
        }
        JSONObject location = new JSONObject();
        location.put("latitude", gpsPoints.get(0).latitude);
        location.put("longitude", gpsPoints.get(0).longitude);
        return location;
    }

    @Override
    @NonNull
    public final ClassificationResult createDetector(@NonNull Trip trip) {
        SdkPreferences instance = SdkPreferences.getInstance(this.context);
        String dvpFeatures = ((DataStore) this.dataSource).getDvpFeatures(trip.timestamp, trip.timestampEnd);
        // Missing stored features for the trip span count as a client-side error before any
        // network work is done.
        if (dvpFeatures == null) {
            return new ClassificationResult(ClassificationStatus.CLIENT_ERROR, VehicleType.Drive, null);
        }
        try {
            JSONObject features = new JSONObject(dvpFeatures);
            try {
                JSONObject startLocation = buildLocation(this.dataSource, trip, true);
                JSONObject endLocation = buildLocation(this.dataSource, trip, false);
                // Both ends are required, so a trip with no GPS points at all fails here.
                if (startLocation == null || endLocation == null) {
                    return new ClassificationResult(ClassificationStatus.CLIENT_ERROR, VehicleType.Drive, null);
                }
                JSONObject request = new JSONObject();
                request.put("dvp_version", cdetectorlibJNI.sc07df83());
                request.put("driver_id", this.driverId);
                // driver_id comes from the constructor and user_id from the stored configuration's
                // driverId, so the two can differ.
                request.put("user_id", instance.getGallevoConfiguration().driverId);
                request.put("device_type", trip.deviceType);
                request.put("timestamp", trip.timestamp);
                request.put("timestamp_end", trip.timestampEnd);
                request.put("dvp_features", features);
                request.put("sdk_build_number", trip.buildNumber);
                request.put("start_location", startLocation);
                request.put("end_location", endLocation);
                request.put("trip_start_reason", trip.tripStartReason.getValue());
                request.put("timezone", TimeZone.getDefault().getID());
                HttpResponse response = ApiClient.provider.httpPost("dvpFeatureGeneration", this.context, "/sdk/v1/dvp_classify", request, instance.getGallevoConfiguration().sdkKey, null, null);
                int statusCode = response.statusCode;
                // Status 99 maps to NETWORK_DISABLED; every other non-200 status is logged and
                // mapped to NETWORK_ERROR.
                if (statusCode == 99) {
                    return new ClassificationResult(ClassificationStatus.NETWORK_DISABLED, VehicleType.Drive, null);
                }
                if (statusCode != 200) {
                    SdkUtils.logDebug("MdfDvpClassifierImpl", "processTrip", "HTTP Response: " + statusCode);
                    return new ClassificationResult(ClassificationStatus.NETWORK_ERROR, VehicleType.Drive, null);
                }
                JSONObject result;
                try {
                    result = new JSONObject(new String(response.body, StandardCharsets.UTF_8));
                } catch (JSONException e) {
                    // A 200 body that is not a JSON object is reported as a server error.
                    return new ClassificationResult(ClassificationStatus.SERVER_ERROR, VehicleType.Drive, null);
                }
                // A missing dvp_classification or model_id key throws JSONException, which the
                // enclosing catch turns into CLIENT_ERROR rather than SERVER_ERROR; an unknown
                // classification number falls back to Drive.
                VehicleType vehicleType = VehicleType.findByValue(result.getInt("dvp_classification"));
                if (vehicleType == null) {
                    vehicleType = VehicleType.Drive;
                }
                DetectorInfo detectorInfo = new DetectorInfo(cdetectorlibJNI.sc07df83(), trip.timestamp, true);
                detectorInfo.modelEnvironment = EndpointType.Server;
                detectorInfo.modelId = result.getString("model_id");
                return new ClassificationResult(ClassificationStatus.OK, vehicleType, detectorInfo);
            } catch (JSONException e) {
                return new ClassificationResult(ClassificationStatus.CLIENT_ERROR, VehicleType.Drive, null);
            }
        } catch (JSONException e) {
            return new ClassificationResult(ClassificationStatus.CLIENT_ERROR, VehicleType.Drive, null);
        }
    }

    public DvpTripClassifier(Context context, String driverId, TripDataSource dataSource) {
        this.context = context;
        this.driverId = driverId;
        this.dataSource = dataSource;
    }
}
