package com.gm.guardian.util;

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
}
