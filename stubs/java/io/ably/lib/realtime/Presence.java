// Replacement for the realtime messaging client (io.ably, not served here); see CompletionListener.
// Presence of clients on a channel: enter/update/leave reach every presence subscriber, get()
// lists who is present.
package io.ably.lib.realtime;

import io.ably.lib.types.AblyException;
import io.ably.lib.types.ErrorInfo;
import io.ably.lib.types.PresenceMessage;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class Presence {
    public interface PresenceListener {
        void onPresenceMessage(PresenceMessage message);
    }

    private final Channel channel;
    final CopyOnWriteArrayList<PresenceListener> listeners = new CopyOnWriteArrayList<>();

    Presence(Channel channel) {
        this.channel = channel;
    }

    public void subscribe(PresenceListener listener) {
        listeners.add(listener);
    }

    public void unsubscribe(PresenceListener listener) {
        listeners.remove(listener);
    }

    public PresenceMessage[] get() throws AblyException {
        checkConnected();
        return channel.hub.present();
    }

    public void enterClient(String clientId) throws AblyException {
        enterClient(clientId, null, null);
    }

    public void enterClient(String clientId, Object data, CompletionListener listener) throws AblyException {
        send(PresenceMessage.Action.enter, clientId, data, listener);
    }

    public void leaveClient(String clientId) throws AblyException {
        send(PresenceMessage.Action.leave, clientId, null, null);
    }

    public void enter(Object data, CompletionListener listener) throws AblyException {
        send(PresenceMessage.Action.enter, ownClientId(), data, listener);
    }

    public void update(Object data, CompletionListener listener) throws AblyException {
        send(PresenceMessage.Action.update, ownClientId(), data, listener);
    }

    public void leave(CompletionListener listener) throws AblyException {
        send(PresenceMessage.Action.leave, ownClientId(), null, listener);
    }

    private String ownClientId() throws AblyException {
        String clientId = channel.ably.options.clientId;
        if (clientId == null)
            throw AblyException.fromErrorInfo(new ErrorInfo("No clientId for presence", 400, 91000));
        return clientId;
    }

    private void checkConnected() throws AblyException {
        if (channel.ably.connection.state != ConnectionState.connected)
            throw AblyException.fromErrorInfo(new ErrorInfo("Connection is " + channel.ably.connection.state, 400, 80000));
    }

    private void send(PresenceMessage.Action action, String clientId, Object data, CompletionListener listener)
            throws AblyException {
        checkConnected();
        channel.hub.presence(new PresenceMessage(action, clientId, data));
        if (listener != null) listener.onSuccess();
    }

    void deliver(PresenceMessage message) {
        for (PresenceListener l : new ArrayList<>(listeners)) l.onPresenceMessage(message);
    }
}
