// Stand-in for the voice-call SDK (com.twilio.voice, not served here): no media is carried. A call
// connects (ringing, then connected, on the main thread), reports its state, holds, mutes and ends.
package com.twilio.voice;

import android.os.Handler;
import android.os.Looper;
import java.util.UUID;

public class Call {
    public enum State { CONNECTING, RINGING, CONNECTED, RECONNECTING, DISCONNECTED }

    public interface Listener {
        void onConnectFailure(Call call, CallException callException);

        void onRinging(Call call);

        void onConnected(Call call);

        void onReconnecting(Call call, CallException callException);

        void onReconnected(Call call);

        void onDisconnected(Call call, CallException callException);
    }

    private final ConnectOptions options;
    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private State state = State.CONNECTING;
    private String sid;
    private boolean onHold;
    private boolean muted;

    Call(ConnectOptions options, Listener listener) {
        this.options = options;
        this.listener = listener;
    }

    void start() {
        handler.post(() -> {
            if (state != State.CONNECTING) return;
            if (options.accessToken == null || options.accessToken.isEmpty()) {
                state = State.DISCONNECTED;
                listener.onConnectFailure(this, new CallException(20101, "Invalid access token"));
                return;
            }
            state = State.RINGING;
            sid = "CA" + UUID.randomUUID().toString().replace("-", "");
            listener.onRinging(this);
            handler.post(() -> {
                if (state != State.RINGING) return;
                state = State.CONNECTED;
                listener.onConnected(this);
            });
        });
    }

    public String getSid() {
        return sid;
    }

    public State getState() {
        return state;
    }

    public String getTo() {
        return options.params.get("to");
    }

    public void hold(boolean hold) {
        onHold = hold;
    }

    public boolean isOnHold() {
        return onHold;
    }

    public void mute(boolean mute) {
        muted = mute;
    }

    public boolean isMuted() {
        return muted;
    }

    public void disconnect() {
        if (state == State.DISCONNECTED) return;
        state = State.DISCONNECTED;
        handler.post(() -> listener.onDisconnected(this, null));
    }
}
