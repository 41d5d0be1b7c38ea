/*
 * Checks whether an int names a defined HpkeKdf constant, via one shared stateless instance.
 */
package app.proto.enums;

import com.google.crypto.tink.proto.HpkeKdf;

public final class HpkeKdfVerifier implements com.google.crypto.tink.shaded.protobuf.Internal.EnumVerifier {
  public static final app.proto.enums.HpkeKdfVerifier INSTANCE = new app.proto.enums.HpkeKdfVerifier();
  @Override
  public final boolean isInRange(int number) {
    // forNumber returns null for unassigned numbers, so those report false.
    return HpkeKdf.forNumber(number) != null;
  }
}
