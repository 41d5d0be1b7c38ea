package app.tracking2;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

/** Reads stored bytes back as a message of the type of the default instance it is given. */
public final class ProtoParser {
    public final MessageLite defaultInstance;

    public ProtoParser(MessageLite defaultInstance) {
        this.defaultInstance = defaultInstance;
    }

    /** Bytes that are not such a message fail with IllegalArgumentException. */
    public MessageLite parse(byte[] data) {
        try {
            return defaultInstance.getParserForType().parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalArgumentException("Invalid protobuf", e);
        }
    }
}
