// Replacement for the realtime messaging client (io.ably, not served here); see CompletionListener.
package io.ably.lib.realtime;

import io.ably.lib.types.AblyException;
import io.ably.lib.types.ErrorInfo;

public class Channel extends ChannelBase {
    public final PushChannel push;

    Channel(AblyRealtime ably, String name) {
        super(ably, name);
        push = new PushChannel(this);
    }

    /** Push subscriptions of this device to this channel, kept with the channel. */
    public static class PushChannel {
        private final Channel channel;

        PushChannel(Channel channel) {
            this.channel = channel;
        }

        public void subscribeDevice() throws AblyException {
            if (!channel.ably.push.activated)
                throw AblyException.fromErrorInfo(new ErrorInfo("Push is not activated", 400, 40000));
            channel.hub.pushDevices.add(channel.ably.device().id);
        }

        public void subscribeDeviceAsync(CompletionListener listener) {
            try {
                subscribeDevice();
                listener.onSuccess();
            } catch (AblyException e) {
                listener.onError(e.errorInfo);
            }
        }

        public void unsubscribeDevice() throws AblyException {
            channel.hub.pushDevices.remove(channel.ably.device().id);
        }

        public void unsubscribeDeviceAsync(CompletionListener listener) {
            channel.hub.pushDevices.remove(channel.ably.device().id);
            listener.onSuccess();
        }
    }
}
