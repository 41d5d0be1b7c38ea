/*
 * Takes a one-time snapshot of network connectivity, whether the network is unmetered, charging
 * state, and two timestamps kept in SdkPreferences. getState builds a fresh instance on each call
 * and logs it. toString prints each value, or a "no" label when a timestamp field is negative.
 */
package com.gallevo.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.gallevo.sdk.database.SdkPreferences;

import java.util.Locale;

public final class DeviceState {
    public long debugCount;
    public long feedbackCount;
    public boolean charging;
    public boolean networkConnected;
    public boolean wifiConnected;

    /** Posted speed limits are fetched from the SDK server, so only with a network. */
    public boolean getSpeedLimitFetchEnabled() {
        return networkConnected;
    }

    public static DeviceState getState(@NonNull final Context context, @NonNull final UploadSdkConfig uploadConfig) {
        final DeviceState state = new DeviceState();
        // -1 means absent; toString treats any negative value as none.
        state.debugCount = -1L;
        state.feedbackCount = -1L;
        state.wifiConnected = NetworkUtils.isNetworkUnmetered(context);
        state.networkConnected = NetworkUtils.isNetworkConnected(context);

        final SdkPreferences sdkPreferences = SdkPreferences.getInstance(context);

        final Long debugPrefTimestamp = sdkPreferences.getDebugTimestamp();
        // Holds the stored debug timestamp itself, or -1 when none is stored.
        state.debugCount = (debugPrefTimestamp == null) ? -1L : debugPrefTimestamp;

        // Charging only counts for AC (1) or USB (2) power.
        boolean powerCharging;
        try {
            // Passing a null receiver returns the current sticky battery intent without
            // registering anything.
            Intent intent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            powerCharging = true;
            if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
                // A missing extra gives -1, which, like any value other than 1 or 2, counts as not
                // charging.
                int plugged = intent.getIntExtra("plugged", -1);
                if (plugged != 1 && plugged != 2) {
                    powerCharging = false;
                }
            } else if (!"android.intent.action.ACTION_POWER_CONNECTED".equals(intent.getAction())) {
                powerCharging = false;
            }
        } catch (IllegalStateException e) {
            SdkUtils.log("BatteryUtility", "isPowerCharging", 6, null, "An error occurred getting battery state.", e);
            powerCharging = false;
        }
        state.charging = powerCharging;

        Long feedbackTimestamp = null;
        // The feedback timestamp is read only when the flag compares identical to Boolean.TRUE; a
        // null or false flag leaves feedbackCount at -1.
        if (uploadConfig.uploadRawDataOnFeedback == Boolean.TRUE) {
            feedbackTimestamp = sdkPreferences.getFeedbackTimestamp();
        }
        state.feedbackCount = (feedbackTimestamp == null) ? -1L : feedbackTimestamp;

        SdkUtils.logDebug("DeviceState", "getState", "Device state %s", state.toString());
        return state;
    }

    @Override
    public String toString() {
        return String.format(
                Locale.US,
                "%s, %s, %s, %s, %s",
                this.networkConnected ? "n/w" : "no n/w",
                this.wifiConnected ? "wifi" : "no wifi",
                this.charging ? "charging" : "no charging",
                (this.debugCount >= 0L) ? "debug " + this.debugCount : " no debug",
                (this.feedbackCount >= 0L) ? "feedback " + this.feedbackCount : " no feedback");
    }
}
