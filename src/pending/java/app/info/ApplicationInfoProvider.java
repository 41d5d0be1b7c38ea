/*
 * Answers SystemInfoSource queries in one of two modes chosen by kind. In mode 0 the context is an
 * Application: locale, manufacturer, model, SDK level and release come from its resources and
 * Build, and getAppInfo collects package name, version code, label and version name into a
 * ServiceHandler through a ReportWorker. In any other mode the context is a ready ServiceHandler;
 * getAppInfo returns it, and the string getters defer to the delegate chain. In both modes a
 * handler whose getValue is null is replaced by the delegate's handler or, without a delegate, by
 * an all-unknown one.
 */
package app.info;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import app.adapters.TaggedAdapter;
import app.core3.ServiceHandler;
import app.model.StringFieldSetter;
import events.ReportWorker;

public final class ApplicationInfoProvider extends SystemInfoSource {
    // kind 0 reads from an Application context; any other kind wraps a fixed ServiceHandler
    public final int kind;
    public final Object context;

    /**
     * No check ties context to kind; a mismatch surfaces as a ClassCastException on the first call
     * that casts it, for example kind 0 with a ServiceHandler fails in getLocale.
     */
    public ApplicationInfoProvider(Object context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final String getLocale() {
        Object context = this.context;
        switch (kind) {
            case 0:
                // Takes the first entry of the configuration's locale list and formats it as a
                // language tag such as en-US.
                return ((Application) context).getResources().getConfiguration().getLocales().get(0).toLanguageTag();
            default:
                // Non-zero kinds use the base class, which asks the delegate chain or yields
                // unknown.
                return super.getLocale();
        }
    }

    @Override
    public final String getOs() {
        switch (kind) {
            case 0:
                return Build.MANUFACTURER;
            default:
                return super.getOs();
        }
    }

    @Override
    public final String getModel() {
        switch (kind) {
            case 0:
                return Build.MODEL;
            default:
                return super.getModel();
        }
    }

    @Override
    public final String getApp() {
        switch (kind) {
            case 0:
                return "Android";
            default:
                return super.getApp();
        }
    }

    @Override
    public final String getPlatform() {
        switch (kind) {
            case 0:
                // Concatenates with no separator, so SDK level 33 yields Android33.
                return "Android" + Build.VERSION.SDK_INT;
            default:
                return super.getPlatform();
        }
    }

    @Override
    public final String getRendering() {
        switch (kind) {
            case 0:
                return Build.VERSION.RELEASE;
            default:
                return super.getRendering();
        }
    }

    @Override
    public final ServiceHandler getAppInfo() {
        Object context = this.context;
        switch (kind) {
            case 0: {
                int sdkInt;
                // The worker gathers the four validated values; each StringFieldSetter gets its
                // own index, 1, 0, 3 and 2, one per value.
                ReportWorker worker = new ReportWorker(24);
                ServiceHandler appInfo;
                String packageName;
                String versionCode;
                String versionName;
                packageName = ((Application) context).getPackageName();
                ReportWorker.setValidatedValue("applicationId", new StringFieldSetter(worker, 1), packageName, (TaggedAdapter) worker.fifth);
                versionCode = null;

                // A missing package leaves versionCode null, and that null is still passed on for
                // validation below.
                try {
                    sdkInt = Build.VERSION.SDK_INT;
                    // API 28 and later read the long version code; earlier levels read the int
                    // versionCode field.
                    if (sdkInt >= 28) {
                        versionCode = String.valueOf(((Application) context).getPackageManager().getPackageInfo(((Application) context).getPackageName(), 0).getLongVersionCode());
                    } else {
                        versionCode = String.valueOf(((Application) context).getPackageManager().getPackageInfo(((Application) context).getPackageName(), 0).versionCode);
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                }

                ReportWorker.setValidatedValue("applicationVersion", new StringFieldSetter(worker, 0), versionCode, (TaggedAdapter) worker.fifth);
                String appName;
                try {
                    PackageManager pm = ((Application) context).getPackageManager();
                    appName = pm.getApplicationLabel(pm.getApplicationInfo(((Application) context).getPackageName(), 0)).toString();
                } catch (PackageManager.NameNotFoundException ignored) {
                    // If the label cannot be read, the name comes from the delegate handler's
                    // secondaryValue or, with no delegate, from an all-unknown handler.
                    SystemInfoSource delegate = this.delegate;
                    if (delegate != null) {
                        appName = (String) delegate.getAppInfo().secondaryValue;
                    } else {
                        appName = (String) new ServiceHandler("unknown", "unknown", "unknown", "unknown").secondaryValue;
                    }
                }
                ReportWorker.setValidatedValue("applicationName", new StringFieldSetter(worker, 3), appName, (TaggedAdapter) worker.fifth);

                versionName = null;
                try {
                    // Looks up package info again rather than reusing the earlier result; a
                    // failure leaves versionName null.
                    versionName = ((Application) context).getPackageManager().getPackageInfo(((Application) context).getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                ReportWorker.setValidatedValue("applicationVersionName", new StringFieldSetter(worker, 2), versionName, (TaggedAdapter) worker.fifth);
                appInfo = new ServiceHandler((String) worker.first, (String) worker.third, (String) worker.second, (String) worker.fourth);
                // Only a null getValue triggers the fallback, and then the delegate's whole
                // handler replaces the one just built; otherwise the assembled handler is
                // returned.
                if (appInfo.getValue() == null) {
                    SystemInfoSource delegate2 = this.delegate;
                    if (delegate2 != null) {
                        appInfo = delegate2.getAppInfo();
                    } else {
                        appInfo = new ServiceHandler("unknown", "unknown", "unknown", "unknown");
                    }
                }
                return appInfo;
            }
            default: {
                // In this mode the context must be a ServiceHandler, or the cast throws.
                ServiceHandler appInfo = (ServiceHandler) context;
                // Same fallback as mode 0: the delegate's handler first, then an all-unknown one.
                if (appInfo.getValue() == null) {
                    SystemInfoSource delegate2 = this.delegate;
                    if (delegate2 != null) {
                        appInfo = delegate2.getAppInfo();
                    } else {
                        appInfo = new ServiceHandler("unknown", "unknown", "unknown", "unknown");
                    }
                }
                return appInfo;
            }
        }
    }
}
