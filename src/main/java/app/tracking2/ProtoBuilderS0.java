/*
 * Plain protobuf lite builder, started from the default message instance passed in.
 */
package app.tracking2;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoBuilderS0 extends GeneratedMessageLite.Builder {
    public ProtoBuilderS0(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
