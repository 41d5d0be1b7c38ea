package app.tracking2;

import com.google.protobuf.GeneratedMessageLite;

/**
 * The builder an event sink targets; like its siblings it adds nothing to the base builder.
 */
public final class ProtoBuilder extends GeneratedMessageLite.Builder {
    public ProtoBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
