// Stand-in for the Adobe mobile analytics core (not served here): it keeps what the app hands it
// (the application, the app id, lifecycle starts and pauses, tracked actions and states) in
// memory, in order, so that it can be read back; nothing is sent anywhere.
package com.adobe.marketing.mobile;

import android.app.Application;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MobileCore {
    /** One recorded call: its kind ("action", "state", "lifecycleStart", "lifecyclePause"). */
    public static final class Event {
        public final String kind;
        public final String name;
        public final Map<String, String> data;

        Event(String kind, String name, Map<String, String> data) {
            this.kind = kind;
            this.name = name;
            this.data = data;
        }
    }

    private static final List<Event> EVENTS = new ArrayList<>();
    private static Application application;
    private static String appId;

    private MobileCore() {}

    public static synchronized void setApplication(Application app) {
        application = app;
    }

    public static synchronized Application getApplication() {
        return application;
    }

    public static synchronized void configureWithAppID(String id) {
        appId = id;
    }

    public static synchronized String getAppId() {
        return appId;
    }

    public static synchronized void trackAction(String action, Map<String, String> contextData) {
        EVENTS.add(new Event("action", action, contextData));
    }

    public static synchronized void trackState(String state, Map<String, String> contextData) {
        EVENTS.add(new Event("state", state, contextData));
    }

    public static synchronized void lifecycleStart(Map<String, String> additionalContextData) {
        EVENTS.add(new Event("lifecycleStart", null, additionalContextData));
    }

    public static synchronized void lifecyclePause() {
        EVENTS.add(new Event("lifecyclePause", null, null));
    }

    /** What was recorded so far, oldest first. */
    public static synchronized List<Event> recordedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(EVENTS));
    }

    public static synchronized void clearRecordedEvents() {
        EVENTS.clear();
    }
}
