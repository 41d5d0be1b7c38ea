/*
 * Answers the protobuf EnumVerifier check of whether an int is a known JwtEcdsaAlgorithm number,
 * through one shared, stateless INSTANCE.
 */
package app.proto.enums;

import com.google.crypto.tink.proto.JwtEcdsaAlgorithm;
import com.google.crypto.tink.shaded.protobuf.Internal.EnumVerifier;

public final class JwtEcdsaAlgorithmVerifier implements EnumVerifier {
    public static final JwtEcdsaAlgorithmVerifier INSTANCE = new JwtEcdsaAlgorithmVerifier();

    @Override
    public final boolean isInRange(int i) {
        // forNumber returns null for unknown numbers, so they report false.
        return JwtEcdsaAlgorithm.forNumber(i) != null;
    }
}
