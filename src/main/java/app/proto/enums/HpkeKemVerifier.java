/*
 * Checks whether an int names a defined HpkeKem constant, via one shared stateless instance.
 */
package app.proto.enums;

import com.google.crypto.tink.proto.HpkeKem;

public final class HpkeKemVerifier implements com.google.crypto.tink.shaded.protobuf.Internal.EnumVerifier {
  public static final app.proto.enums.HpkeKemVerifier INSTANCE = new app.proto.enums.HpkeKemVerifier();
  @Override
  public final boolean isInRange(int number) {
    // An unrecognised number yields null, so it is out of range.
    return HpkeKem.forNumber(number) != null;
  }
}
