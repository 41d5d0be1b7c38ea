/*
 * Holds the configuration channel and clock that a MonitorFactory implementation needs; both are
 * fixed by the constructor, and the static initializer sets the log tag after reading
 * FeatureFlags.enabled.
 */
package app.tap;

import agent.ElapsedClock;
import agent.FeatureFlags;

import agentdata.ChatBubbleChannel;

import monitor.MonitorFactory;

public final class TapMonitorFactory implements MonitorFactory {

    public static final String LOG_TAG;

    /**
     * Final, so a factory keeps the same configuration for its whole lifetime.
     */
    public final ChatBubbleChannel tapMonitorConfig;

    public final ElapsedClock dynatraceEventFactory;

    public TapMonitorFactory(ChatBubbleChannel tapMonitorConfig, ElapsedClock dynatraceEventFactory) {
        this.tapMonitorConfig = tapMonitorConfig;
        this.dynatraceEventFactory = dynatraceEventFactory;
    }

    static {
        // Touches FeatureFlags so it is initialized first.
        boolean flagsEnabled = FeatureFlags.enabled;
        LOG_TAG = "dtxTapMonitorFactory";
    }
}
