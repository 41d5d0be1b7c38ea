/*
 * Storage keys for device details, each constant carrying its own storage name: SDK version, app
 * token, OS version and encryption state.
 */
package app.keys;

/**
 * Device information storage keys
 */
public final class DeviceInfoKey extends StorageKey {

  public DeviceInfoKey(String name) {
    super(name);
  }

  public static final DeviceInfoKey SDK_VERSION = new DeviceInfoKey("sdk_version");

  public static final DeviceInfoKey APP_TOKEN = new DeviceInfoKey("app_token");

  public static final DeviceInfoKey OS_VERSION = new DeviceInfoKey("os_version");

  public static final DeviceInfoKey ENCRYPTION_STATE = new DeviceInfoKey("encryption_state");
}
