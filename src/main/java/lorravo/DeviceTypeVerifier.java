/*
 * Accepts an int only when DeviceType.forNumber maps it to a constant, so 0 through 6 pass and -1
 * fails.
 */
package lorravo;

import com.google.protobuf.Internal;

public final class DeviceTypeVerifier implements Internal.EnumVerifier {
  public static final DeviceTypeVerifier instance = new DeviceTypeVerifier();

  @Override
  public boolean isInRange(int number) {
    return DeviceType.forNumber(number) != null;
  }
}
