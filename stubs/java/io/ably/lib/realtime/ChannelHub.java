// Replacement for the realtime messaging client (io.ably, not served here); see CompletionListener.
// The service side of one channel, shared by every client in this process: its history, the
// clients attached to it, presence members and push-subscribed devices.
package io.ably.lib.realtime;

import io.ably.lib.types.Message;
import io.ably.lib.types.PresenceMessage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class ChannelHub {
    private static final Map<String, ChannelHub> HUBS = new ConcurrentHashMap<>();

    final List<Message> history = new ArrayList<>();
    final CopyOnWriteArrayList<Channel> channels = new CopyOnWriteArrayList<>();
    final Map<String, PresenceMessage> members = new LinkedHashMap<>();
    final Set<String> pushDevices = Collections.synchronizedSet(new LinkedHashSet<>());

    static ChannelHub get(String name) {
        return HUBS.computeIfAbsent(name, n -> new ChannelHub());
    }

    void publish(Message message, AblyRealtime from) {
        synchronized (history) {
            history.add(message);
        }
        for (Channel channel : channels) {
            if (channel.ably.closed) continue;
            if (channel.ably == from && !from.options.echoMessages) continue;
            channel.deliver(message);
        }
    }

    List<Message> historyNewestFirst() {
        List<Message> copy;
        synchronized (history) {
            copy = new ArrayList<>(history);
        }
        Collections.reverse(copy);
        return copy;
    }

    void presence(PresenceMessage message) {
        synchronized (members) {
            if (message.action == PresenceMessage.Action.leave) members.remove(message.clientId);
            else members.put(message.clientId, message);
        }
        for (Channel channel : channels) {
            if (!channel.ably.closed) channel.presence.deliver(message);
        }
    }

    PresenceMessage[] present() {
        synchronized (members) {
            PresenceMessage[] out = new PresenceMessage[members.size()];
            int i = 0;
            for (PresenceMessage m : members.values())
                out[i++] = new PresenceMessage(PresenceMessage.Action.present, m.clientId, m.data);
            return out;
        }
    }
}
