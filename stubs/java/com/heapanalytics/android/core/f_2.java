// Stand-in for the analytics SDK's core (com.heapanalytics.android.core, not served here, obfuscated names kept):
// the topics of the SDK's event bus, each with its subscribers.
package com.heapanalytics.android.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public enum f_2 {
    ACTIVITY_CREATED,
    ACTIVITY_DESTROYED,
    ACTIVITY_TRANSITION_STARTED,
    ACTIVITY_TRANSITION_COMPLETED,
    FRAGMENT_TRANSITION_COMPLETED,
    APP_BACKGROUNDED,
    APP_FOREGROUNDED,
    TRACKING_ENABLED,
    TRACKING_DISABLED,
    ALERT_DIALOG_NEG_BUTTON_SELECTED,
    ALERT_DIALOG_POS_BUTTON_SELECTED;

    private final List<h_2> subscribers = new CopyOnWriteArrayList<>();

    public void addSubscriber(h_2 subscriber) {
        subscribers.add(subscriber);
    }

    public List<h_2> getSubscribers() {
        return subscribers;
    }
}
