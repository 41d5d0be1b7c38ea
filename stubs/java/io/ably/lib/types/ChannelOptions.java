// Replacement for the realtime messaging client (io.ably, not served here); see ErrorInfo.
// Messages stay in this process, so the cipher key is kept but nothing is enciphered.
package io.ably.lib.types;

public class ChannelOptions {
    public Object cipherKey;

    public static ChannelOptions withCipherKey(String key) {
        ChannelOptions options = new ChannelOptions();
        options.cipherKey = key;
        return options;
    }

    public static ChannelOptions withCipherKey(byte[] key) {
        ChannelOptions options = new ChannelOptions();
        options.cipherKey = key;
        return options;
    }
}
