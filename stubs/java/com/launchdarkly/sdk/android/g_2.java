// Stand-in for the feature-flag SDK's internals (LaunchDarkly is not served here), under the
// obfuscated name the code uses: one environment attribute of the app or the device, read from the
// platform: kind 0 the application key, 1 id, 2 name, 3 version, 4 version name, 5 locale,
// 6 manufacturer, 7 model, 8 operating system. owner is the context modifier that asks.
package com.launchdarkly.sdk.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.launchdarkly.sdk.LDValue;

import java.util.Locale;
import java.util.concurrent.Callable;

public final class g_2 implements Callable<Object> {
    private final int kind;
    private final Object owner;

    public g_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object call() throws Exception {
        Context context = factories.DeviceUtil.context;
        String packageName = context == null ? "" : context.getPackageName();
        switch (kind) {
            case 0:
                return packageName;
            case 1:
                return LDValue.of(packageName);
            case 2:
                return LDValue.of(context == null ? "" : String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())));
            case 3:
                return LDValue.of(context == null ? "" : String.valueOf(packageInfo(context).versionCode));
            case 4:
                return LDValue.of(context == null ? "" : String.valueOf(packageInfo(context).versionName));
            case 5:
                return LDValue.of(Locale.getDefault().toLanguageTag());
            case 6:
                return LDValue.of(Build.MANUFACTURER);
            case 7:
                return LDValue.of(Build.MODEL);
            default:
                return LDValue.of("Android " + Build.VERSION.RELEASE);
        }
    }

    private static PackageInfo packageInfo(Context context) throws Exception {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }
}
