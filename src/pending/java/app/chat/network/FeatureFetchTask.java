/*
 * Fetches the app's enabled features in two steps. A kind 0 task hands a kind 1 copy of itself to
 * Executors2. That copy builds the features request and sends it on the CORE channel, and the
 * delegate gets the outcome through a NetworkCallback of kind 10.
 */
package app.chat.network;

import app.callbacks.NetworkCallback;

import app.executor.Executors2;

import app.brilaro.Logger2;

import com.instabug.library.networkv2.NetworkManager;

import org.json.JSONException;

import java.io.IOException;

import app.network6.RequestHolder;
import app.network6.ResponseCallback;

public final class FeatureFetchTask implements Runnable {
    public final ComponentHolder owner;
    public final ResponseCallback delegate;

    public FeatureFetchTask(ComponentHolder component, ResponseCallback delegate, int service) {
        this.kind = service;
        this.owner = component;
        this.delegate = delegate;
    }

    public final int kind;

    @Override
    public final void run() {
        int kind = this.kind;
        ComponentHolder owner = this.owner;
        ResponseCallback delegate = this.delegate;
        switch (kind) {
            case 0:
                Executors2.execute(new FeatureFetchTask(owner, delegate, 1));
                return;
            default:
                // Throws NullPointerException at once if owner is null.
                owner.getClass();
                // Without a delegate, no request is made.
                if (delegate != null) {
                    try {
                        Logger2.logDebug("IBG-Core", "Getting enabled features for this application");
                        RequestHolder featuresRequest = ComponentHolder.buildFeaturesRequest();
                        ((NetworkManager) owner.networkManager).doRequest("CORE", 1, featuresRequest, new NetworkCallback(owner, delegate, 10));
                        return;
                    } catch (JSONException th2) {
                        delegate.onFailure2(new IOException(th2));
                        return;
                    }
                }
                return;
        }
    }
}
