/*
 * Plain protobuf lite builder, started from the default message instance passed in.
 */
package app.tracking2;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoBuilderR extends GeneratedMessageLite.Builder {
    public ProtoBuilderR(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
