/*
 * Plain protobuf lite builder, started from the default message instance passed in.
 */
package app.tracking2;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoBuilderO extends GeneratedMessageLite.Builder {
    public ProtoBuilderO(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
