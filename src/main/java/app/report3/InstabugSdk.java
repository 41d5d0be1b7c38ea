/*
 * Static entry point to the SDK. It holds a lazily created singleton that wraps an SdkCore, looks
 * up a context, and hands guarded tasks for locale, theme, pause and user attributes to Logger2
 * with a name string. getInstance and getContext both draw on DataBuilder.instance's application,
 * so both give null until that wrapper exists and appContext is unset. isBuilt combines the
 * singleton with the capture state, and isInstabugEnabled reads feature flags only after isBuilt
 * holds.
 */
package app.report3;

import android.app.Application;
import android.content.Context;

import java.util.Locale;

import app.delegate.DataBuilder;
import app.diagnostics.DiagnosticsManager;
import app.brilaro.Logger2;
import app.lifecycle6.MultiTypeHolder;
import app.telemetry.AnnouncementValidator;
import io.SessionStore;

public final class InstabugSdk {
    public static volatile InstabugSdk instance;

    public static Context appContext;
    public final SdkCore core;

    public InstabugSdk(SdkCore core) {
        this.core = core;
    }

    /**
     * Builds the singleton on first call from the wrapper's application, and returns null while
     * DataBuilder.instance is null. Being synchronized, two threads cannot each create an SdkCore.
     */
    public static synchronized InstabugSdk getInstance() {
        DataBuilder wrapper = DataBuilder.instance;
        if (instance == null && wrapper != null) {
            SdkCore core = SdkCore.create((Application) wrapper.application);
            instance = new InstabugSdk(core);
        }
        return instance;
    }

    /** The SDK's context, under the name the reporting flow uses. */
    public static Context getAppContext() {
        return getContext();
    }

    /**
     * An explicitly set appContext wins; otherwise the wrapper's application is used, and null is
     * returned when neither exists.
     */
    public static Context getContext() {
        if (appContext != null) {
            return appContext;
        }
        DataBuilder wrapper = DataBuilder.instance;
        if (wrapper != null) {
            return (Application) wrapper.application;
        }
        return null;
    }

    /** The application's context, or null before the SDK is built. */
    public static Context getApplicationContext() {
        Context context = getContext();
        return context == null ? null : context.getApplicationContext();
    }

    public static Locale getLocale(Context context) {
        return (Locale) Logger2.safeGet(new MultiTypeHolder(context, 27), Locale.getDefault(), "Instabug.getLocale");
    }

    public static ColorTheme getTheme() {
        return (ColorTheme) Logger2.safeGet(new SessionStore(7), ColorTheme.InstabugColorThemeLight, "Instabug.getTheme");
    }

    /**
     * True only when the singleton exists and the capture state has moved past both NOT_BUILT and
     * BUILDING.
     */
    public static boolean isBuilt() {
        return instance != null
            && CaptureStateHolder.getInstance().state != CaptureState.NOT_BUILT
            && CaptureStateHolder.getInstance().state != CaptureState.BUILDING;
    }

    /**
     * Before the SDK is built this returns false even if the flag is enabled; after that, the flag
     * must both exist and be ENABLED.
     */
    public static boolean isInstabugEnabled() {
        if (isBuilt()) {
            return FeatureFlags.getInstance().hasFeature("INSTABUG")
                && FeatureFlags.getInstance().getFeatureState("INSTABUG") == FeatureState.ENABLED;
        }
        return false;
    }

    public static void pause() {
        Logger2.safeRun(new DiagnosticsManager(7), "Instabug.pauseSdk");
    }

    public static void setUserAttribute(String key, String value) {
        Logger2.safeRun(new AnnouncementValidator(key, value), "Instabug.setUserAttribute");
    }
}
