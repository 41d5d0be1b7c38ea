/*
 * Exposes crash-reporting feature flags backed by key-value preference entries. The constructor
 * binds four stores to their crash-config keys, and reads go through the store's getValue with the
 * matching property descriptor from the static properties table.
 */
package app.crashreport;

import app.config3.KeyValueStore;
import app.config3.PreferenceDefaults;
import app.crashconfig.CrashConfigKeys;

import i40.d0_2;
import i40.q_2;

import app.widget.ComposerHelpers;

import o40.x_2;

import kotlin.Lazy;

public final class CrashReportingConfig implements CrashConfigSource {
    /**
     * Descriptors are looked up by position, so their order must match the getters: index 0
     * describes isCrashReportingAvailable.
     */
    public static final x_2[] properties = {d0_2.a.e(new q_2(CrashReportingConfig.class, "isCrashReportingAvailable", "isCrashReportingAvailable()Z", 0)), ComposerHelpers.v(CrashReportingConfig.class, "isCrashMetaDataCallbackEnabled", "isCrashMetaDataCallbackEnabled()Z", 0, d0_2.a), ComposerHelpers.v(CrashReportingConfig.class, "isNonFatalReportingAvailable", "isNonFatalReportingAvailable()Z", 0, d0_2.a), ComposerHelpers.v(CrashReportingConfig.class, "isMetadataImmediateSyncAvailable", "isMetadataImmediateSyncAvailable()Z", 0, d0_2.a)};
    public final KeyValueStore crashReportingAvailable;
    public final KeyValueStore crashMetaDataCallbackEnabled;
    public final KeyValueStore nonFatalReportingAvailable;
    public final KeyValueStore metadataImmediateSyncAvailable;

    public CrashReportingConfig() {
        Lazy lazy = PreferenceDefaults.lazyDefault;
        // Each store is built once per instance from its own key.
        this.crashReportingAvailable = PreferenceDefaults.fromKeyValue(CrashConfigKeys.CRASH_REPORTING_AVAILABLE);
        this.crashMetaDataCallbackEnabled = PreferenceDefaults.fromKeyValue(CrashConfigKeys.CRASH_METADATA_CALLBACK);
        this.nonFatalReportingAvailable = PreferenceDefaults.fromKeyValue(CrashConfigKeys.NON_FATAL_REPORTING);
        this.metadataImmediateSyncAvailable = PreferenceDefaults.fromKeyValue(CrashConfigKeys.METADATA_IMMEDIATE_SYNC);
    }

    public final boolean isCrashReportingAvailable2() {
        // The stored value is cast to Boolean and unboxed, so a null or non-Boolean result throws
        // rather than defaulting to false.
        return ((Boolean) this.crashReportingAvailable.getValue(this, properties[0])).booleanValue();
    }
}
