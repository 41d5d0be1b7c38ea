/*
 * Stores one activity-recognition sample as a JSON array string plus two timestamps, and reads
 * confidences back out of that string on demand. fromActivityRecognitionResult turns a Play
 * services result into the string through activityListToJson, stamps both times, and logs when the
 * first parsed activity is a vehicle. Every query goes through getDetectedActivities, which
 * reparses the string on each call and maps type codes through the HMS or GMS table, depending on
 * the recorded activity source. Parse failures are logged and turned into -1 or null rather than
 * thrown.
 */
package com.gallevo.sdk.data;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.microsoft.identity.common.internal.commands.a_2;
import com.gallevo.sdk.core.ActivitySourceUtils;
import com.gallevo.sdk.core.DataPoint;
import com.gallevo.sdk.core.PhysicalActivity;
import com.gallevo.sdk.core.RecognizedActivityType;
import com.gallevo.sdk.core.SdkUtils;
import com.gallevo.sdk.core.SystemClockHolder;
import com.gallevo.sdk.core.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import app.widget.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecognizedActivity extends DataPoint {


    /**
     * Set to SystemClockHolder.now() when built from a recognition result, while the inherited
     * timestamp comes from the result's own elapsed-realtime time.
     */
    public long generatedAtTimestamp;

    /**
     * The activity property stores a string representation of a JSONArray.
     */
    public String activity;

    private static String activityListToJson(List<DetectedActivity> activities) {
        // The early return matters: with no elements, the final setCharAt would overwrite the
        // opening [ and the method would return ].
        if (activities.isEmpty()) {
            return "[]";
        }
        // initial capacity: 27 chars per activity plus 2 chars for [ ]
        final StringBuilder stringBuilder = new StringBuilder(activities.size() * 27 + 2);
        stringBuilder.append('[');
        // Types 0 and 3 with confidences 80 and 20 give
        // [{"type":0,"confidence":80},{"type":3,"confidence":20}], in the result's list order.
        for (DetectedActivity activity : activities) {
            stringBuilder.append("{\"type\":")
                    .append(activity.getType())
                    .append(",\"confidence\":")
                    .append(activity.getConfidence())
                    .append("},");
        }
        // completely overwrite the trailing , with the ending ]
        stringBuilder.setCharAt(stringBuilder.length() - 1, ']');
        return stringBuilder.toString();
    }

    public static RecognizedActivity fromActivityRecognitionResult(ActivityRecognitionResult arr) {
        final RecognizedActivity result = new RecognizedActivity();
        result.timestamp = SystemClockHolder.elapsed(arr.getElapsedRealtimeMillis());
        result.generatedAtTimestamp = SystemClockHolder.now();
        result.activity = activityListToJson(arr.getProbableActivities());
        // Parses the string just written; the type is read from the first recognized entry, so the
        // log line fires only when that entry is VEHICLE.
        final RecognizedActivityType type = result.getMostProbableActivity().type;
        if (type.equals(RecognizedActivityType.VEHICLE)) {
            SdkUtils.logDebug("RecognizedActivity", "fromActivityRecognitionResult",
                    "ACTIVITY_RECOGNITION Received Activity Recognition %s", result.toString());
        }
        return result;
    }

    @Override
    public int uploadSizeBytes() {
        return 128;
    }

    /**
     * Returns the confidence of the first entry whose type matches, 0 when no entry matches and -1
     * when the string cannot be parsed, so callers can tell absence from a parse failure.
     */
    private int getRequiredActivityConfidence(final RecognizedActivityType requiredActivity) {
        try {
            final List<PhysicalActivity> activities = getDetectedActivities();
            for (PhysicalActivity activity : activities) {
                if (activity.type == requiredActivity) {
                    return activity.confidence;
                }
            }
            return 0;
        } catch (JSONException e) {
            SdkUtils.logDebug(
                    "RecognizedActivity", "getRequiredActivityConfidence",
                    CommonUtils.appendJsonMessage(e,
                            NetworkUtils.createLogBuilder("unable to extract activity recognition result: ")));
            return -1;
        }
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        final RecognizedActivity that = (RecognizedActivity) o;

        if (generatedAtTimestamp != that.generatedAtTimestamp) return false;
        return activity.equals(that.activity);
    }

    @Override
    public int hashCode() {
        // Folds the two 32-bit halves of generatedAtTimestamp together with XOR, the same
        // reduction Long.hashCode uses.
        int result = super.hashCode() * 31;
        result = a_2.c(activity, result, 31);
        return result + (int) (generatedAtTimestamp ^ (generatedAtTimestamp >>> 32));
    }

    public boolean isFromHMS() {
        // The literal is the receiver, so a null source yields false and the GMS table is used.
        return "hms".equals(ActivitySourceUtils.getActivitySource(this));
    }

    public List<PhysicalActivity> getDetectedActivities() throws JSONException {
        final boolean fromHMS = isFromHMS();
        final JSONArray activityArray = new JSONArray(activity);
        final List<PhysicalActivity> detectedActivities =
                new ArrayList<>(activityArray.length());

        for (int i = 0; i < activityArray.length(); i++) {
            final JSONObject obj = activityArray.getJSONObject(i);
            // Only index 0 is checked for a source key; such an entry is skipped and never becomes
            // an activity, while later entries with that key are parsed normally.
            if (i == 0 && obj.has("source")) {
                continue;
            }
            // getInt throws JSONException when a key is missing or not numeric, which ends the
            // whole parse.
            final int confidence = obj.getInt("confidence");
            final int type = obj.getInt("type");
            final RecognizedActivityType activityType;
            if (fromHMS) {
                activityType = RecognizedActivityType.fromHMS(type);
            } else {
                activityType = RecognizedActivityType.fromGMS(type);
            }
            // Codes with no mapping return null and are dropped, so the list can be shorter than
            // the array; its order follows the array.
            if (activityType != null) {
                detectedActivities.add(new PhysicalActivity(activityType, confidence));
            }
        }

        return detectedActivities;
    }

    @Override
    public String toString() {
        StringBuilder builder = NetworkUtils.createLogBuilder("RecognizedActivity{");
        builder.append("timestamp=").append(timestamp);
        builder.append(", generatedAtTimestamp=").append(generatedAtTimestamp);
        builder.append(", activity='").append(activity).append('\'');
        builder.append('}');
        return builder.toString();
    }

    public int getInVehicleConfidence() {
        return getRequiredActivityConfidence(RecognizedActivityType.VEHICLE);
    }

    public int getTiltingConfidence() {
        return getRequiredActivityConfidence(RecognizedActivityType.TILTING);
    }

    /**
     * Returns the first parsed entry, relying on array order. A parse error gives null, while an
     * empty list makes get(0) throw IndexOutOfBoundsException, which is not caught.
     */
    public PhysicalActivity getMostProbableActivity() {
        try {
            final List<PhysicalActivity> activities = getDetectedActivities();
            return activities.get(0);
        } catch (JSONException e) {
            SdkUtils.logDebug(
                    "RecognizedActivity", "getMostProbableActivity",
                    CommonUtils.appendJsonMessage(e,
                            NetworkUtils.createLogBuilder("unable to extract activity recognition result: ")));
            return null;
        }
    }
}
