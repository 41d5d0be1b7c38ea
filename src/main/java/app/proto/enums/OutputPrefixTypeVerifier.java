/*
 * Answers the protobuf EnumVerifier check of whether an int is a known OutputPrefixType number,
 * through one shared, stateless INSTANCE.
 */
package app.proto.enums;

import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.Internal.EnumVerifier;

public final class OutputPrefixTypeVerifier implements EnumVerifier {
    public static final OutputPrefixTypeVerifier INSTANCE = new OutputPrefixTypeVerifier();

    @Override
    public final boolean isInRange(int i) {
        // forNumber returns null for unknown numbers, so they report false.
        return OutputPrefixType.forNumber(i) != null;
    }
}
