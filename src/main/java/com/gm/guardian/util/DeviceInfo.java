package com.gm.guardian.util;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.provider.Settings;
import java.util.Locale;

/**
 * Facts about this device and this build of the app, read from the platform on each call.
 */
public class DeviceInfo {
    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The platform's ANDROID_ID, empty when the platform has none (request headers take no null). */
    @SuppressLint("HardwareIds")
    public String getAndroidId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionName : null;
    }

    public String getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info != null ? String.valueOf(info.getLongVersionCode()) : null;
    }

    /** The version as shown to support: "name (code)". */
    public String getVersionLabel() {
        return getAppVersionName() + " (" + getAppVersionCode() + ")";
    }

    /** When the app was installed or last updated, in milliseconds. */
    public long getLastUpdateTimestamp() {
        PackageInfo info = packageInfo();
        return info != null ? info.lastUpdateTime : 0L;
    }

    /** Battery charge in percent. */
    public int getBatteryLevel() {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return batteryManager != null ? batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) : 0;
    }

    /** The three-letter country of the device's locale. */
    public String getIso3Country() {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.getISO3Country();
    }

    private NetworkCapabilities activeCapabilities() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getNetworkCapabilities(cm.getActiveNetwork()) : null;
    }

    /** Wi-Fi with its signal (RSSI) and network name when the active network is Wi-Fi, else cellular. */
    @SuppressWarnings("deprecation")
    public WifiState networkState() {
        NetworkCapabilities capabilities = activeCapabilities();
        if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi != null ? wifi.getConnectionInfo() : null;
            return new ConnectedWifiState(info != null ? info.getRssi() : 0, info != null ? info.getSSID() : null);
        }
        return CellularNetworkState.INSTANCE;
    }

    /** "WIFI", "CELLULAR" or "NONE", after the active network. */
    public String networkType() {
        NetworkCapabilities capabilities = activeCapabilities();
        if (capabilities == null) return "NONE";
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return "WIFI";
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return "CELLULAR";
        return "NONE";
    }

    public boolean isLowPowerMode() {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return power != null && power.isPowerSaveMode();
    }

    /** The name of the network operator, null when there is no telephony. */
    public String carrierName() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony != null ? telephony.getNetworkOperatorName() : null;
    }

    /** The cellular signal level, 0 (none) to 4 (great), null when it is not known. */
    public Integer cellularSignalStrength() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        SignalStrength strength = telephony != null ? telephony.getSignalStrength() : null;
        return strength != null ? strength.getLevel() : null;
    }

    public String getPlatform() {
        return "Android";
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getAppVersion() {
        return getAppVersionName();
    }

    public String getMake() {
        return Build.MANUFACTURER;
    }

    public String getModel() {
        return Build.MODEL;
    }

    /** The nurse-line job's names for {@link #networkType()}, {@link #isLowPowerMode()}, {@link #carrierName()},
     * {@link #cellularSignalStrength()} and {@link #networkState()}. */
    public String getNetworkType2() {
        return networkType();
    }

    public boolean isPowerSaveMode2() {
        return isLowPowerMode();
    }

    public String getCarrierName() {
        return carrierName();
    }

    public Integer getSignalStrength() {
        return cellularSignalStrength();
    }

    public WifiState getNetworkState() {
        return networkState();
    }
}
