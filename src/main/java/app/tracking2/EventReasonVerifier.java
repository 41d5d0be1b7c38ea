/*
 * Protobuf enum verifier that accepts a number only when SessionChangeReason.forNumber maps it to
 * a constant, so only 0 through 5 pass.
 */
package app.tracking2;

import com.google.protobuf.Internal;

public final class EventReasonVerifier implements Internal.EnumVerifier {
    public static final EventReasonVerifier INSTANCE = new EventReasonVerifier();

    @Override
    public final boolean isInRange(int number) {
        return SessionChangeReason.forNumber(number) != null;
    }
}
