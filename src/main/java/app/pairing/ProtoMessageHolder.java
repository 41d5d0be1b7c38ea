package app.pairing;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Only forwards the given message to the GeneratedMessageLite.Builder constructor.
 */
public final class ProtoMessageHolder extends GeneratedMessageLite.Builder {
    public ProtoMessageHolder(final GeneratedMessageLite message) {
        super(message);
    }
}
