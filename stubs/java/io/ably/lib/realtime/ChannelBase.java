// Replacement for the realtime messaging client (io.ably, not served here); see CompletionListener.
// One client's view of a channel: publishing puts the message into the channel's history and
// hands it to every subscriber in this process (to the publisher's own client only if it echoes).
package io.ably.lib.realtime;

import io.ably.lib.types.AblyException;
import io.ably.lib.types.AsyncPaginatedResult;
import io.ably.lib.types.Callback;
import io.ably.lib.types.ErrorInfo;
import io.ably.lib.types.Message;
import io.ably.lib.types.PaginatedResult;
import io.ably.lib.types.Param;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ChannelBase {
    public interface MessageListener {
        void onMessage(Message message);
    }

    public final String name;
    public final Presence presence;
    final AblyRealtime ably;
    final ChannelHub hub;
    final CopyOnWriteArrayList<MessageListener> listeners = new CopyOnWriteArrayList<>();

    ChannelBase(AblyRealtime ably, String name) {
        this.ably = ably;
        this.name = name;
        this.hub = ChannelHub.get(name);
        this.presence = new Presence((Channel) this);
        hub.channels.add((Channel) this);
    }

    public void subscribe(MessageListener listener) {
        listeners.add(listener);
    }

    public void unsubscribe(MessageListener listener) {
        listeners.remove(listener);
    }

    public void publish(String name, Object data) throws AblyException {
        publish(new Message(name, data), null);
    }

    public void publish(Message message, CompletionListener listener) throws AblyException {
        if (ably.connection.state != ConnectionState.connected) {
            ErrorInfo error = new ErrorInfo("Connection is " + ably.connection.state, 400, 80000);
            if (listener != null) listener.onError(error);
            return;
        }
        Message sent = new Message(message.name, message.data);
        sent.id = message.id != null ? message.id : UUID.randomUUID().toString();
        sent.extras = message.extras;
        sent.encoding = message.encoding;
        sent.clientId = message.clientId != null ? message.clientId : ably.options.clientId;
        sent.connectionId = ably.connection.id;
        sent.timestamp = System.currentTimeMillis();
        hub.publish(sent, ably);
        if (listener != null) listener.onSuccess();
    }

    public PaginatedResult<Message> history(Param[] params) throws AblyException {
        return new PaginatedResult<>(hub.historyNewestFirst(), 0, PaginatedResult.limit(params), new Message[0]);
    }

    public void historyAsync(Param[] params, Callback<? super AsyncPaginatedResult<Message>> callback) {
        callback.onSuccess(new AsyncPaginatedResult<>(hub.historyNewestFirst(), 0, PaginatedResult.limit(params), new Message[0]));
    }

    public void detach() {
        listeners.clear();
        presence.listeners.clear();
        hub.channels.remove(this);
    }

    void deliver(Message message) {
        for (MessageListener l : new ArrayList<>(listeners)) l.onMessage(message);
    }
}
