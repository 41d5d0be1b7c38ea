/*
 * Checks whether an int names a defined HpkeAead constant, via one shared stateless instance.
 */
package app.proto.enums;

import com.google.crypto.tink.proto.HpkeAead;

public final class HpkeAeadVerifier implements com.google.crypto.tink.shaded.protobuf.Internal.EnumVerifier {
  public static final app.proto.enums.HpkeAeadVerifier INSTANCE = new app.proto.enums.HpkeAeadVerifier();
  @Override
  public final boolean isInRange(int number) {
    // Unknown numbers give null here, hence false.
    return HpkeAead.forNumber(number) != null;
  }
}
