/*
 * Holds the collaborators and current tap state of a Monitor implementation. The constructor
 * stores the channel, popup controller and clock it is given, and the static initializer reads
 * FeatureFlags.enabled before setting the log tag.
 */
package app.tap;

import agent.ElapsedClock;
import agent.FeatureFlags;

import agentdata.AnrStorage;
import agentdata.ChatBubbleChannel;

import monitor.Monitor;

import v2.PopupController;

public final class TapMonitor implements Monitor {

    public static final String LOG_TAG;

    public final ChatBubbleChannel taskConfiguration;

    public final PopupController renderTaskScheduler;

    public final ElapsedClock dynatraceEventFactory;

    /**
     * Not set by the constructor, so it stays null until something assigns it.
     */
    public AnrStorage anrStorage;

    /**
     * Starts at NO_TAP, so a new monitor begins with no tap in progress.
     */
    public TapState state = TapState.NO_TAP;

    public TapMonitor(ChatBubbleChannel taskConfiguration, PopupController renderTaskScheduler, ElapsedClock dynatraceEventFactory) {
        this.taskConfiguration = taskConfiguration;
        this.renderTaskScheduler = renderTaskScheduler;
        this.dynatraceEventFactory = dynatraceEventFactory;
    }

    static {
        // Touches FeatureFlags so it is initialized first.
        boolean flagsEnabled = FeatureFlags.enabled;
        LOG_TAG = "dtxTapMonitor";
    }
}
