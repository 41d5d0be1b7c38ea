/*
 * Supplies two TripDetectorFactory objects and a TripResultListener to whatever reads
 * configuration.
 */
package com.gallevo.sdk.core;

public interface ConfigProvider {
    TripDetectorFactory getSettings();

    TripDetectorFactory getPolicy();

    TripResultListener getLogConfig();
}
