/*
 * Major and minor version pair handed to EventBusBase, with a shared 7.0 constant.
 */
package app.keys;

import app.events2.EventBusBase;

public final class SdkVersion extends EventBusBase {

  public SdkVersion(int major, int minor) {
    super(major, minor);
  }

  public static final SdkVersion VERSION_7_0 = new SdkVersion(7, 0);
}
