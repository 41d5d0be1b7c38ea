/*
 * Collects device facts into a DeviceInfo message: build strings and SDK level, an SDK codename
 * found by reflection, carrier name, screen size class, real display metrics, and whether the ARC
 * management feature is present. The Android ID and the advertiser ID are added when available.
 * The advertiser ID comes from a FutureTask that the constructor starts on its own thread and that
 * fetchAdvertiserId reads later. Every value goes through the builder with d() called before each
 * write, and new fields should keep that pairing.
 */
package app.tracking2;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import app.heap.FlagState;

import com.heapanalytics.android.internal.CommonProtos$DeviceInfo;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DeviceInfoCollector {
    public final boolean trackAndroidId;

    public final app.roadside.AppUtil appConfig;

    public final FutureTask<String> advertiserIdTask;

    public final Context context;

    public final app.util2.FulfillmentUtils clientContext;

    public DeviceInfoCollector(
            Application application,
            app.roadside.AppUtil appConfig,
            app.util2.FulfillmentUtils clientContext,
            ChatBubbleChannel channel,
            FlagState flagState) {
        this.context = application;
        this.appConfig = appConfig;
        this.clientContext = clientContext;
        // UNSET defers to the platform, so SDK 25 gives false and SDK 26 gives true; any other
        // flag enables tracking only when it is TRUE.
        if (flagState == FlagState.UNSET) {
            this.trackAndroidId = Build.VERSION.SDK_INT >= 26;
        } else {
            this.trackAndroidId = flagState == FlagState.TRUE;
        }
        this.advertiserIdTask = new FutureTask(new AdvertiserIdCallable(channel));

        // Started at once; the thread reference is not kept, so the task is reached only through
        // advertiserIdTask.
        Thread t = new Thread(advertiserIdTask);
        t.start();
    }

    public String fetchAdvertiserId(boolean isFinalSnapshot) {
        // A non-final call returns null rather than wait for an unfinished task, while a final
        // call may block up to ten seconds. buildDeviceInfo passes false, so it never waits on a
        // running task.
        if (!advertiserIdTask.isDone() && !isFinalSnapshot) {
            return null;
        }

        try {
            return advertiserIdTask.get(10, TimeUnit.SECONDS);
        } catch (InterruptedException | ExecutionException e) {
            Log.d("HeapDeviceInfoManager", "Failed to fetch advertiser ID; error.");
        } catch (TimeoutException e) {
            Log.d("HeapDeviceInfoManager", "Failed to fetch advertiser ID; timeout.");
        }
        return null;
    }

    public CommonProtos$DeviceInfo buildDeviceInfo() {
        com.google.protobuf.u0_2 builder = CommonProtos$DeviceInfo.J();
        builder.d();
        CommonProtos$DeviceInfo.q((CommonProtos$DeviceInfo) builder.b, Build.BRAND);
        builder.d();
        CommonProtos$DeviceInfo.r((CommonProtos$DeviceInfo) builder.b, Build.MANUFACTURER);
        builder.d();
        CommonProtos$DeviceInfo.s((CommonProtos$DeviceInfo) builder.b, Build.MODEL);
        builder.d();
        CommonProtos$DeviceInfo.t((CommonProtos$DeviceInfo) builder.b, Build.VERSION.RELEASE);
        int sdkVersion = Build.VERSION.SDK_INT;
        builder.d();
        CommonProtos$DeviceInfo.u((CommonProtos$DeviceInfo) builder.b, sdkVersion);
        String sdkCodename = null;
        try {
            // getFields returns fields in no set order, so if several int codenames share the SDK
            // value, whichever comes first wins. Any error only logs and leaves the codename
            // unset.
            for (Field field: Build.VERSION_CODES.class.getFields()) {
                if (field.getType() == Integer.TYPE && sdkVersion == field.getInt(null)) {
                    sdkCodename = field.getName();
                    break;
                }
            }
        } catch (Throwable t) {
            Log.w("HeapDeviceInfoManager", "Could not get SDK codename for SDK " + sdkVersion, t);
        }
        if (sdkCodename != null) {
            builder.d();
            CommonProtos$DeviceInfo.v((CommonProtos$DeviceInfo) builder.b, sdkCodename);
        }

        String carrier = ((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        // A null carrier name is skipped rather than written.
        if (carrier != null) {
            builder.d();
            CommonProtos$DeviceInfo.w((CommonProtos$DeviceInfo) builder.b, carrier);
        }

        BaseTitleBinding screenSize;
        Configuration config = this.context.getResources().getConfiguration();
        // Only the size bits of screenLayout are compared; SCREENLAYOUT_SIZE_LARGE maps to LARGE,
        // and a value outside the five constants maps to UNKNOWN.
        switch (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                screenSize = BaseTitleBinding.LARGE;
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                screenSize = BaseTitleBinding.NORMAL;
                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                screenSize = BaseTitleBinding.SMALL;
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                screenSize = BaseTitleBinding.XLARGE;
                break;
            case Configuration.SCREENLAYOUT_SIZE_UNDEFINED:
                screenSize = BaseTitleBinding.UNDEFINED;
                break;
            default:
                screenSize = BaseTitleBinding.UNKNOWN;
        }
        builder.d();
        CommonProtos$DeviceInfo.x((CommonProtos$DeviceInfo) builder.b, screenSize);

        // Real metrics of the default display, or null when that display is unavailable.
        DisplayMetrics metrics = null;
        DisplayMetrics realMetrics = new DisplayMetrics();
        Display display = ((DisplayManager) this.context.getSystemService(Context.DISPLAY_SERVICE))
                .getDisplay(Display.DEFAULT_DISPLAY);
        if (display != null) {
            display.getRealMetrics(realMetrics);
            metrics = realMetrics;
        }
        // The six metric values are written together, or none of them is.
        if (metrics != null) {
            Log.d("HeapDeviceInfoManager", "Setting device metrics");
            builder.d();
            CommonProtos$DeviceInfo.y((CommonProtos$DeviceInfo) builder.b, metrics.widthPixels);
            builder.d();
            CommonProtos$DeviceInfo.z((CommonProtos$DeviceInfo) builder.b, metrics.heightPixels);
            builder.d();
            CommonProtos$DeviceInfo.A((CommonProtos$DeviceInfo) builder.b, metrics.xdpi);
            builder.d();
            CommonProtos$DeviceInfo.B((CommonProtos$DeviceInfo) builder.b, metrics.ydpi);
            builder.d();
            CommonProtos$DeviceInfo.C((CommonProtos$DeviceInfo) builder.b, metrics.densityDpi);
            builder.d();
            CommonProtos$DeviceInfo.D((CommonProtos$DeviceInfo) builder.b, metrics.density);
        }

        // The ARC feature result is written either way, as true or false.
        boolean runningOnCros = this.context.getPackageManager()
                .hasSystemFeature("org.chromium.arc.device_management");
        builder.d();
        CommonProtos$DeviceInfo.E((CommonProtos$DeviceInfo) builder.b, runningOnCros);

        // The ID is read whatever the flag says, but it is written only when tracking is enabled
        // and the value is non-null.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (trackAndroidId && androidId != null) {
            builder.d();
            CommonProtos$DeviceInfo.F((CommonProtos$DeviceInfo) builder.b, androidId);
        }

        // Passing false means the advertiser ID is included only if its task has already finished
        // successfully.
        String advId = fetchAdvertiserId(false);
        if (advId != null) {
            builder.d();
            CommonProtos$DeviceInfo.G((CommonProtos$DeviceInfo) builder.b, advId);
        }

        return (CommonProtos$DeviceInfo) builder.b();
    }
}
