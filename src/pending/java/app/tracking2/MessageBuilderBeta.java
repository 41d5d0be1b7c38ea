package app.tracking2;

import com.heapanalytics.__shaded__.com.google.protobuf.u0_2;
import com.heapanalytics.__shaded__.com.google.protobuf.x0_2;

/**
 * Adds no behaviour; the constructor only passes its argument to the superclass.
 */
public final class MessageBuilderBeta extends u0_2 {
    public MessageBuilderBeta(x0_2 info) {
        super(info);
    }
}
