/*
 * Provides beacon helpers for Bluetooth LE scanning. getLeScanner hands out a scanner only when
 * the location-service permission check passes and the adapter is on. Otherwise it returns null,
 * and if Bluetooth is off it asks the SDK instance's bluetooth manager to rerun setup.
 * parseBeaconInfo turns a scan result's manufacturer data into a ScannedBeaconInfo holding the
 * uuid, major, minor, RSSI and parse time. isBeaconConfigured reads the stored SDK config to
 * decide whether beacon vehicle tagging can run.
 */
package com.gallevo.sdk.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.gallevo.sdk.data.ScannedBeaconInfo;
import com.gallevo.sdk.database.SdkPreferences;

import java.util.Arrays;
import java.util.UUID;

/**
 * Utility class having methods to enable beacon tagging functionalities.
 */
public abstract class BeaconUtility {
    /**
     * Lookup table indexed by a nibble value from 0 to 15 that gives its upper-case hex digit;
     * parseBeaconInfo uses it to render the uuid bytes.
     */
    public static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    /** getLeScanner under the name the scanners call it. */
    public static BluetoothLeScanner getBluetoothLeScanner(Context context) {
        return getLeScanner(context);
    }

    public static BluetoothLeScanner getLeScanner(Context context) {
        // Stays null on every path except permission granted with the adapter enabled, so callers
        // must be ready for a null scanner.
        BluetoothLeScanner leScanner = null;
        // Permission is judged by the location-service check, so a device without that grant never
        // gets a scanner even when Bluetooth is on.
        boolean bluetoothPermissionGranted = AndroidApiHelper.canStartLocationService(context);
        if (bluetoothPermissionGranted) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter.isEnabled()) {
                leScanner = bluetoothAdapter.getBluetoothLeScanner();
            } else {
                SdkUtils.logDebug("BeaconUtility",
                        "getBluetoothLeScannerIfEnabled",
                        "Bluetooth is unavailable.");

                // When the adapter is off, the SDK instance, if one exists, is asked to rerun
                // bluetooth setup; this call still returns null, so the scanner has to be
                // requested again later.
                GallevoImpl impl = GallevoImpl.getInstance2();
                if (impl != null) {
                    impl.getBluetoothManager().setup(
                            context,
                            null);
                }
            }
        } else {
            SdkUtils.logDebug("BeaconUtility",
                    "getBluetoothLeScannerIfEnabled",
                    "Bluetooth permission is not granted.");
        }
        return leScanner;
    }

    public static ScannedBeaconInfo parseBeaconInfo(ScanResult result) {
        ScannedBeaconInfo beaconInfo = null;
        // A null result yields null rather than an exception.
        if (result != null) {
            ScanRecord scanRecord = result.getScanRecord();
            // 76 is the iBeacon manufacturer id
            byte[] manufacturerSpecificData = scanRecord.getManufacturerSpecificData(76);
            // Absent or shorter data is taken as an advertisement outside the expected layout, and
            // the method returns null.
            if (manufacturerSpecificData != null && manufacturerSpecificData.length >= 23) {
                // Expected manufacturerSpecificData[] format, where indexes 2 to 17 are uuid bytes,
                // 18 to 19 are major number and 20 to 21 are minor number.
                int uuidLength = 16;
                byte[] uuidBytes = new byte[uuidLength];
                System.arraycopy(manufacturerSpecificData, 2, uuidBytes, 0, uuidLength);
                // Convert the uuid bytes to an upper case hex string.
                char[] hexChars = new char[uuidLength * 2];
                // Each byte becomes two hex digits: for 0xA7, v is 167, v >>> 4 is 10 giving 'A',
                // and v & 0x0F is 7 giving '7'; the 0xFF mask keeps negative Java bytes in the 0
                // to 255 range.
                for (int j = 0; j < uuidLength; j++) {
                    int v = uuidBytes[j] & 0xFF;
                    hexChars[j * 2] = HEX_ARRAY[v >>> 4];
                    hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
                }
                String uuidHex = new String(hexChars);
                // The 32 hex digits are split 8-4-4-4-12 with hyphens, the form UUID.fromString
                // accepts, so the stored string is the standard textual uuid.
                UUID uuid = UUID.fromString(
                        (uuidHex.substring(0,8) + '-' + uuidHex.substring(8,12) + '-' +
                                uuidHex.substring(12,16) + '-' + uuidHex.substring(16,20) + '-' +
                                uuidHex.substring(20,32)));

                byte[] majorByteArray = Arrays.copyOfRange(manufacturerSpecificData, 18, 20);
                // Big-endian 16-bit value: bytes 0x01 and 0x02 give 1 * 256 + 2 = 258, so major
                // and minor range from 0 to 65535.
                int major = (majorByteArray[0] & 0xFF) * 256 + (majorByteArray[1] & 0xFF);

                byte[] minorByteArray = Arrays.copyOfRange(manufacturerSpecificData, 20, 22);
                int minor =  (minorByteArray[0] & 0xFF) * 256 + (minorByteArray[1] & 0xFF);

                // The time is taken when parsing rather than from the scan result, so it reflects
                // when the app handled the advertisement.
                long timestampMillis = SystemClockHolder.now();
                beaconInfo = new ScannedBeaconInfo(
                        uuid.toString(),
                        major,
                        minor,
                        result.getRssi(),
                        timestampMillis);
            }
        }
        return beaconInfo;
    }

    public static boolean isBeaconConfigured(Context context) {
        // Stays false unless config exists, misc is present, vehicle tagging is enabled and a uuid
        // is set.
        boolean beaconConfigured = false;
        SdkPreferences sdkPrefs = SdkPreferences.getInstance(context);
        SdkConfig sdkConfig = sdkPrefs.getSdkConfig();
        if (sdkConfig != null) {
            boolean beaconVehicleTaggingEnabled =
                    (sdkConfig.misc != null) && sdkConfig.misc.beaconVehicleTaggingEnabled;

            if (beaconVehicleTaggingEnabled) {
                // UUID.fromString throws IllegalArgumentException for a string not in 8-4-4-4-12
                // form, so the stored uuid must be well formed for this method to return.
                beaconConfigured = (sdkConfig.beaconUuid != null)
                        && (UUID.fromString(sdkConfig.beaconUuid) != null);
            }
        }
        return beaconConfigured;
    }
}
