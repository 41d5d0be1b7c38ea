/*
 * Protobuf lite builder subclass that only forwards the given message to the
 * GeneratedMessageLite.Builder constructor.
 */
package app.tracking2;

import com.google.protobuf.GeneratedMessageLite;

public final class MessageBuilderDelta extends GeneratedMessageLite.Builder {
    public MessageBuilderDelta(GeneratedMessageLite info) {
        super(info);
    }
}
