package com.gallevo.sdk.core;

import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.database.SdkPreferences;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the device's state (charging, network, Wi-Fi) as it is when the metrics are sent. It
 * listens to no broadcast.
 */
public final class DeviceStateMetricGenerator extends DetectorBase {

    private final Context context;

    public DeviceStateMetricGenerator(Context context) {
        this.context = context;
    }

    @Override
    public final void handleIntent(Intent intent) {
    }

    /** Null while the SDK has no upload config to read the state with. */
    @Override
    public final JSONObject toJson() {
        SdkConfig sdkConfig = SdkPreferences.getInstance(context).getSdkConfig();
        if (sdkConfig == null || sdkConfig.upload == null) {
            return null;
        }
        DeviceState state = DeviceState.getState(context, sdkConfig.upload);
        JSONObject json = new JSONObject();
        try {
            json.put("charging", state.charging);
            json.put("networkConnected", state.networkConnected);
            json.put("wifiConnected", state.wifiConnected);
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    @Override
    public final ResourceUsageType getDetectorState() {
        return ResourceUsageType.DeviceState;
    }

    /** Nothing is stored between reports. */
    @Override
    public final void start() {
    }

    @Override
    public final List<String> getEvents() {
        return Collections.emptyList();
    }
}
