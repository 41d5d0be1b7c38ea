/*
 * Owns the SDK's metric collectors: it builds a fixed list of thirteen generators, registers one
 * local broadcast receiver for the union of their intent actions, and forwards each received
 * intent to all of them in list order. Intents also drive a daily flush: once more than a day has
 * passed since the stored last-metric timestamp, each generator with metrics is packaged into an
 * "SdkMetric" record on the data store's upload queue.
 */
package com.gallevo.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.gallevo.sdk.database.SdkPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class DataReceiverRegistry extends DynamicReceiver {
    /**
     * Fixed at construction; the same instances receive every intent and supply every daily flush.
     */
    private ArrayList<DetectorBase> collectors = null;

    /**
     * Starts true, so intents are handled from the moment the receiver is registered; only stop
     * clears it.
     */
    private boolean started = true;

    private final Context context;
    private final DataStore dataSink;
    private final SdkPreferences database;

    public DataReceiverRegistry(Context context, DataStore dataSink) {
        this.context = context;
        this.dataSink = dataSink;
        this.database = SdkPreferences.getInstance(context);

        // if the metric collection was never started
        if (database.getLastSdkMetricTimestamp() == -1) {
            database.setLastSdkMetricTimestamp(SystemClockHolder.now());
        }

        collectors = (ArrayList<DetectorBase>) createCollectors(context, dataSink);

        IntentFilter intentFilter = new IntentFilter();
        // All collectors' actions go into one filter, and every collector receives every matching
        // intent, so each collector's onIntent also sees actions it did not list.
        for (DetectorBase collector : collectors) {
            for (String intentAction : (List<String>) collector.getIntentActions()) {
                intentFilter.addAction(intentAction);
            }
        }
        LocalBroadcastManager localBroadcaster = LocalBroadcastManager.getInstance(context);
        register(localBroadcaster, intentFilter);
    }

    public void stop() {
        LocalBroadcastManager localBroadcaster = LocalBroadcastManager.getInstance(context);
        unregister(localBroadcaster);
        started = false;
    }

    @Override
    public void onHandleIntent(Context context, Intent intent) {
        if (!started) {
            return;
        }
        // check if we've sent the debug stats data in the last day
        long currentTimestamp = SystemClockHolder.now();
        long lastTimestamp = database.getLastSdkMetricTimestamp();
        // Re-seeds a missing timestamp, so the first intent after a cleared store starts a new day
        // instead of flushing at once.
        if (lastTimestamp == -1) {
            database.setLastSdkMetricTimestamp(currentTimestamp);
            lastTimestamp = currentTimestamp;
        }
        long msInOneDay = 1000 * 60 * 60 * 24;
        // Strictly more than 86,400,000 ms: with a last flush at 0, an intent at 86,400,000 does
        // not flush, but one at 86,400,001 does.
        if (currentTimestamp - lastTimestamp > msInOneDay) {
            for (DetectorBase metricGenerator : collectors) {
                JSONObject metricsJson = metricGenerator.getMetricsJson();
                if (metricsJson == null) {
                    continue;
                }
                ResourceUsageType metricType = metricGenerator.getMetricType();
                // Each record spans lastTimestamp to currentTimestamp and carries the generator's
                // metric type value; generators returning null metrics are skipped.
                JSONObject json = DebugDataManager.createBaseJson(database, lastTimestamp);
                try {
                    json.put("timestampEnd", currentTimestamp);
                    json.put("metricType", metricType.value);
                } catch (JSONException exception) {
                    // should never happen
                }
                dataSink.getUploadQueue().enqueue(new TimedJsonRecord("SdkMetric", json, metricsJson));
            }
            // Reset only after all generators are enqueued, so the next period starts at this
            // intent.
            database.setLastSdkMetricTimestamp(currentTimestamp);
        }
        // Forwarding happens after any flush, in the order createCollectors built the list.
        for (DetectorBase metricGenerator : collectors) {
            metricGenerator.onIntent(intent);
        }
    }

    /**
     * Builds a fresh set of generators with no data store and stops each one; it does not touch
     * any registered registry or its receiver.
     */
    public static void stopAll(Context context) {
        List<DetectorBase> metricGenerators = createCollectors(context, null);
        for (DetectorBase generator : metricGenerators) {
            generator.stop();
        }
    }

    public static List<DetectorBase> createCollectors(Context context, DataStore dataSink) {
        List<DetectorBase> metricGenerators = new ArrayList<DetectorBase>();
        metricGenerators.add(new NetworkMetricGenerator(context));
        metricGenerators.add(new InDetectionStateMetricGenerator(context));
        metricGenerators.add(new GpsUsageMetricGenerator(context));
        metricGenerators.add(new CpuMetricGenerator(context));
        metricGenerators.add(new ActivityUsageMetricGenerator(dataSink));
        metricGenerators.add(new JobSchedulerMetricGenerator(context));
        metricGenerators.add(new TsmTransitionMetricGenerator(context));
        metricGenerators.add(new DeviceStateMetricGenerator(context));
        metricGenerators.add(new DiskUsageMetricGenerator(context));
        metricGenerators.add(new PlayApiClientSuspendedMetricGenerator(context));
        metricGenerators.add(new PublicApiMetricGenerator(context));
        metricGenerators.add(new CollisionCallbackLatencyGenerator(context));
        metricGenerators.add(new GeofenceBreachMetricGenerator(context));
        return metricGenerators;
    }
}
