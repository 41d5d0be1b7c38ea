/*
 * Protobuf lite builder subclass that only forwards the given message to the
 * GeneratedMessageLite.Builder constructor.
 */
package app.tracking2;

import com.google.protobuf.GeneratedMessageLite;

public final class MessageBuilderGamma extends GeneratedMessageLite.Builder {
    public MessageBuilderGamma(GeneratedMessageLite info) {
        super(info);
    }
}
