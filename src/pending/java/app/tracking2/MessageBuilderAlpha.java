package app.tracking2;

import com.heapanalytics.__shaded__.com.google.protobuf.u0_2;
import com.heapanalytics.__shaded__.com.google.protobuf.x0_2;

/**
 * Adds no behaviour; the constructor only passes its argument to the superclass.
 */
public final class MessageBuilderAlpha extends u0_2 {
    public MessageBuilderAlpha(x0_2 info) {
        super(info);
    }
}
