/*
 * Holds constant pairs, each joining a session-replay preference key string with a default value
 * typed as that key's stored value. The class is abstract and has only static fields, so it serves
 * as a namespace and is never instantiated.
 */
package app.norlavo;

import kotlin.Pair;

public abstract class NorlaVoDefaults {

    /**
     * Defaults to FALSE, unlike every other boolean switch here, which all default to TRUE.
     */
    public static final Pair<String, Boolean> enabledPref = new Pair<>("session_replay_enabled", Boolean.FALSE);

    public static final Pair<String, Integer> syncIntervalPref = new Pair<>("session_replay_sync_interval", 360);
    /**
     * The literal is written 0L so the boxed default is a Long, matching the declared type; a
     * plain 0 would not compile as Long.
     */
    public static final Pair<String, Long> lastSyncTimePref = new Pair<>("session_replay_last_sync_time", 0L);

    public static final Pair<String, Boolean> networkPref = new Pair<>("session_replay_network", Boolean.TRUE);

    public static final Pair<String, Integer> networkLimitPref = new Pair<>("session_replay_network_limit", 10240);

    public static final Pair<String, Boolean> instabugLogPref = new Pair<>("session_replay_instabug_log", Boolean.TRUE);

    public static final Pair<String, Integer> instabugLogLimitPref = new Pair<>("session_replay_instabug_log_limit", 500);

    public static final Pair<String, Boolean> userStepsPref = new Pair<>("session_replay_user_steps", Boolean.TRUE);

    public static final Pair<String, Boolean> screenshotsPref = new Pair<>("session_replay_screenshots", Boolean.TRUE);

    /**
     * A Float default of 0.25F, unlike the Integer limits above.
     */
    public static final Pair<String, Float> screenshotsCompressionPref = new Pair<>("session_replay_screenshots_compression", 0.25F);

    public static final Pair<String, Float> maxSdkMbPref = new Pair<>("session_replay_max_sdk_mb", 50F);

    public static final Pair<String, Integer> maxLogsPref = new Pair<>("session_replay_max_logs", 500);

    public static final Pair<String, Integer> samplingRatePref = new Pair<>("session_replay_sampling_rate", 30);

    /**
     * The whole-session cap of 15F sits above the screenshot-only cap of 2F.
     */
    public static final Pair<String, Float> maxSessionMbPref = new Pair<>("session_replay_max_session_mb", 15F);

    public static final Pair<String, Float> maxSessionScreenshotsMbPref = new Pair<>("session_replay_max_session_screenshots_mb", 2F);

    public static final Pair<String, Boolean> dependSyncV3Pref = new Pair<>("depend_sync_v3", Boolean.TRUE);

    public static final Pair<String, Boolean> monitoringAvailablePref = new Pair<>("session_replay_monitoring_available", Boolean.TRUE);

    /**
     * Defaults to the placeholder text "broken_link" rather than null or an empty string.
     */
    public static final Pair<String, String> sessionLinkPref = new Pair<>("sr_session_link", "broken_link");
}
