/*
 * Gathers the host app and device details that identify a client, such as the SDK build, OS level,
 * device model, installation id, package, app version and optional application, user and driver
 * ids. The values are fixed once built and can come from three sources: a live Context, another
 * instance whose application and user ids are swapped, or a JSONObject keyed by LogHeaderKey
 * names. equals and hashCode cover every final field and leave out the mutable sequence counter.
 */
package com.gallevo.sdk.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import com.gallevo.sdk.database.SdkPreferences;

/**
 * Encapsulates all client app and device related information.
 */
public final class ClientInfo {

    /**
     * SDK build version.
     */
    public final String buildVersion;

    /**
     * Numeric OS API level string.
     */
    public final String deviceVersion;

    /**
     * Device manufacturer and model, joined by a dash.
     */
    public final String deviceType;

    /**
     * Installation id.
     */
    public final String installationId;

    /**
     * Identifies the package name of the host app.
     */
    public final String packageName;

    /**
     * Application id.
     */
    public final String applicationId;

    /**
     * Read from SdkPreferences.getDriverId() in the Context constructor, separately from userId,
     * which comes from the configuration's driverId field; null when the JSON form lacks it or
     * holds an empty string.
     */
    public final String driverId;

    /**
     * User id.
     */
    public final String userId;

    /**
     * The version identifier of the host app (version name and build number)
     */
    public final String appVersion;

    // Sequence number, not part of equals or the hash code
    public long sequence = 0;

    /**
     * Reads OS and device values from Build, and the installation id and package name from the
     * Context, before consulting SdkPreferences; sequence keeps its default of 0.
     */
    public ClientInfo(final Context context) {
        buildVersion = SdkUtils2.getSdkVersionName();
        deviceVersion = Integer.toString(Build.VERSION.SDK_INT);
        deviceType = Build.MANUFACTURER + '-' + Build.MODEL;
        installationId = SdkUtils.getAndroidId(context);
        packageName = context.getPackageName();

        SdkPreferences preferences = SdkPreferences.getInstance(context);
        // Application and user ids are filled only when the SDK was set up internally, otherwise
        // both stay null so equals treats them as absent.
        if (preferences.isSdkSetupInternally()) {
            applicationId = preferences.getSdkConfigIdentifier();
            userId = preferences.getGallevoConfiguration().driverId;
        } else {
            applicationId = null;
            userId = null;
        }

        // Stays empty when the package lookup fails, so appVersion is "" and never null here; a
        // found package with versionName "2.3.1" and versionCode 45 gives "2.3.1_45".
        String appVersionStr = "";

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            int versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;

            appVersionStr = versionName + "_" + String.valueOf(versionCode);
        }
        catch (PackageManager.NameNotFoundException e) {
            // cannot find application info
        }
        appVersion = appVersionStr;

        // Taken from preferences whether or not the SDK was set up internally, unlike
        // applicationId and userId.
        driverId = preferences.getDriverId();
    }

    /**
     * Copies every device and app field from srcInfo but uses the given application and user ids,
     * which may be null; sequence is not copied and restarts at 0.
     */
    public ClientInfo(final ClientInfo srcInfo, final String appId, final String uId) {
        buildVersion = srcInfo.buildVersion;
        deviceVersion = srcInfo.deviceVersion;
        deviceType = srcInfo.deviceType;
        installationId = srcInfo.installationId;
        packageName = srcInfo.packageName;
        appVersion = srcInfo.appVersion;

        applicationId = appId;
        userId = uId;

        driverId = srcInfo.driverId;
    }

    /**
     * getString throws JSONException when a required key is missing, so the five device fields are
     * never null; optString yields "" for absent keys, so appVersion becomes "" rather than null.
     */
    public ClientInfo(final JSONObject jsonObject) throws JSONException {
        buildVersion = jsonObject.getString(LogHeaderKey.BUILD_VERSION.getKey());
        deviceVersion = jsonObject.getString(LogHeaderKey.DEVICE_VERSION.getKey());
        deviceType = jsonObject.getString(LogHeaderKey.DEVICE_TYPE.getKey());
        installationId = jsonObject.getString(LogHeaderKey.INSTALLATION_ID.getKey());
        packageName = jsonObject.getString(LogHeaderKey.PACKAGE_NAME.getKey());
        appVersion = jsonObject.optString(LogHeaderKey.APP_VERSION.getKey());

        // optional fields
        String appId = jsonObject.optString(LogHeaderKey.APPLICATION_ID.getKey());
        // Empty strings are mapped to null so that a parsed instance equals one built with no id.
        applicationId = appId.isEmpty() ? null : appId;

        String uId = jsonObject.optString(LogHeaderKey.USER_ID.getKey());
        userId = uId.isEmpty() ? null : uId;

        String driverId = jsonObject.optString(LogHeaderKey.DRIVER_ID.getKey());
        this.driverId = driverId.isEmpty() ? null : driverId;
    }

    /**
     * The first five fields are compared without null checks, relying on every constructor setting
     * them to non-null values; the optional fields use null-aware comparisons, and sequence is
     * ignored.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final ClientInfo clientInfo = (ClientInfo)o;

        return buildVersion.equals(clientInfo.buildVersion) && deviceVersion.equals(
                clientInfo.deviceVersion) && deviceType.equals(clientInfo.deviceType)
                && installationId.equals(clientInfo.installationId) && packageName.equals(
                clientInfo.packageName)
                && (applicationId != null ? applicationId.equals(clientInfo.applicationId) : clientInfo.applicationId == null)
                && (userId != null ? userId.equals(clientInfo.userId) : clientInfo.userId == null)
                && (appVersion != null ? appVersion.equals(clientInfo.appVersion) : clientInfo.appVersion == null)
                && (driverId != null ? driverId.equals(clientInfo.driverId) : clientInfo.driverId == null);
    }

    /**
     * Combines the same nine fields as equals with the usual 31 multiplier, so instances differing
     * only in sequence hash alike.
     */
    @Override
    public int hashCode() {
        int result = buildVersion != null ? buildVersion.hashCode() : 0;
        result = 31 * result + (deviceVersion != null ? deviceVersion.hashCode() : 0);
        result = 31 * result + (deviceType != null ? deviceType.hashCode() : 0);
        result = 31 * result + (installationId != null ? installationId.hashCode() : 0);
        result = 31 * result + (packageName != null ? packageName.hashCode() : 0);
        result = 31 * result + (applicationId != null ? applicationId.hashCode() : 0);
        result = 31 * result + (driverId != null ? driverId.hashCode() : 0);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (appVersion != null ? appVersion.hashCode() : 0);
        return result;
    }
}
