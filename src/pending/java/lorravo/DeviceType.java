/*
 * Protobuf-lite enum of device kinds, each holding its wire number from 0 to 6, plus UNRECOGNIZED
 * for numbers outside that set. forNumber is the one lookup: valueOf delegates to it, and
 * DeviceTypeVerifier accepts a number only when forNumber yields a constant for it.
 */
package lorravo;

import com.google.protobuf.Internal;
import com.gallevo.sdk.core.v8_2;

public enum DeviceType implements Internal.EnumLite {
  DEVICE_TYPE_UNKNOWN_UNSPECIFIED(0),
  DEVICE_TYPE_MOBILE(1),
  DEVICE_TYPE_TABLET(2),
  DEVICE_TYPE_DESKTOP(3),
  DEVICE_TYPE_TV(4),
  DEVICE_TYPE_WATCH(5),
  DEVICE_TYPE_AUTOMOTIVE(6),
  /**
   * Holds -1 only as a placeholder: forNumber never returns it and getNumber throws for it.
   */
  UNRECOGNIZED(-1),

  ;


  /**
   * Int forms of the numbers above, usable as switch case labels.
   */
  public static final int DEVICE_TYPE_UNKNOWN_UNSPECIFIED_VALUE = 0;

  public static final int DEVICE_TYPE_MOBILE_VALUE = 1;

  public static final int DEVICE_TYPE_TABLET_VALUE = 2;

  public static final int DEVICE_TYPE_DESKTOP_VALUE = 3;

  public static final int DEVICE_TYPE_TV_VALUE = 4;

  public static final int DEVICE_TYPE_WATCH_VALUE = 5;

  public static final int DEVICE_TYPE_AUTOMOTIVE_VALUE = 6;


  @Override
  public final int getNumber() {
    // UNRECOGNIZED has no real wire number, so asking for it fails instead of exposing -1.
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }


  /**
   * @param value The number of the enum to look for.
   * @return The enum associated with the given number.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static DeviceType valueOf(int value) {
    return forNumber(value);
  }

  public static DeviceType forNumber(int value) {
    // Example: 4 gives DEVICE_TYPE_TV, while 7 or -1 gives null, so callers must handle null.
    switch (value) {
      case 0: return DEVICE_TYPE_UNKNOWN_UNSPECIFIED;
      case 1: return DEVICE_TYPE_MOBILE;
      case 2: return DEVICE_TYPE_TABLET;
      case 3: return DEVICE_TYPE_DESKTOP;
      case 4: return DEVICE_TYPE_TV;
      case 5: return DEVICE_TYPE_WATCH;
      case 6: return DEVICE_TYPE_AUTOMOTIVE;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final Internal.EnumLiteMap internalValueMap =
          new v8_2(4);

  public static Internal.EnumVerifier internalGetVerifier() {
    return DeviceTypeVerifier.instance;
  }


  private final int value;

  private DeviceType(int value) {
    this.value = value;
  }
}
