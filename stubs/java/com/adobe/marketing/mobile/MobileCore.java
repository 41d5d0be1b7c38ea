/*
 * STAND-IN (stubs/): the marketing-analytics SDK's entry point (the SDK isn't served). Tracked
 * actions and states, lifecycle starts and pauses go to the collector replacement
 * (stubs.sdkserver.SdkServer, service "adobe") with the configured app id, so they can be read back.
 */
package com.adobe.marketing.mobile;

import android.app.Application;
import java.util.Collections;
import java.util.Map;
import org.json.JSONObject;
import stubs.sdkserver.SdkServer;

public final class MobileCore {
    private static Application application;
    private static String appId;

    private MobileCore() {
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static void configureWithAppID(String id) {
        appId = id;
    }

    /** Starts the SDK; the callback is called once it is ready. */
    public static void start(AdobeCallback<?> callback) {
        if (callback != null) {
            callback.call(null);
        }
    }

    public static void lifecycleStart(Map<String, String> contextData) {
        send("/lifecycle/start", null, contextData);
    }

    public static void lifecyclePause() {
        send("/lifecycle/pause", null, null);
    }

    public static void trackAction(String action, Map<String, String> contextData) {
        send("/actions", action, contextData);
    }

    public static void trackState(String state, Map<String, String> contextData) {
        send("/states", state, contextData);
    }

    private static void send(String path, String name, Map<String, String> contextData) {
        try {
            JSONObject body = new JSONObject()
                    .put("app_id", appId != null ? appId : JSONObject.NULL)
                    .put("package", application != null ? application.getPackageName() : JSONObject.NULL)
                    .put("name", name != null ? name : JSONObject.NULL)
                    .put("data", new JSONObject(contextData != null ? contextData : Collections.emptyMap()));
            SdkServer.receive("adobe", path, "POST", Collections.emptyMap(), body);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
