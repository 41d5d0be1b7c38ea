package app.pairing;

import com.heapanalytics.__shaded__.com.google.protobuf.u0_2;
import com.heapanalytics.__shaded__.com.google.protobuf.x0_2;

/**
 * Only forwards the given message to the u0_2 constructor.
 */
public final class ProtoMessageHolder extends u0_2 {
    public ProtoMessageHolder(final x0_2 message) {
        super(message);
    }
}
