package repro2;

import app.bindings.CoroutineScopeUtils;
import app.bugs.SharedPrefsHolder;
import adapters.TextBindingAdapter;
import app.prefs.PrefsDefaults;
import app.util.CoreUtils;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.reflect.KProperty;

public final class RensaFenFeature implements ReproFeature {

    /**
     * properties[0] is passed to the prefs holder's getValue as the descriptor for the screenshots
     * flag.
     */
    public static final KProperty[] properties = {
        Reflection.mutableProperty1(
            new MutablePropertyReference1Impl(RensaFenFeature.class, "isReproScreenshotsAvailable",
                "isReproScreenshotsAvailable()Z", 0)
        )
    };

    public final SharedPrefsHolder screenshotsAvailable = CoroutineScopeUtils.prefHolder(PrefsDefaults.INSTANCE);
    public boolean screenshotsEnabled;
    public final boolean stepsAvailable = true;
    public boolean stepsEnabled = true;

    @Override
    public boolean isScreenshotsAvailable() {
        // Screenshots need the local switch, the stored pref, the REPRO_STEPS feature and crash
        // reporting, checked left to right.
        return screenshotsEnabled
            && ((Boolean) screenshotsAvailable.getValue(this, properties[0])).booleanValue()
            && TextBindingAdapter.isFeatureEnabled("REPRO_STEPS")
            && CoreUtils.isCrashReportingEnabled();
    }

    /** Whether repro screenshots can be taken now (the crash incidents' check). */
    public boolean screenshotsAvailable() {
        return isScreenshotsAvailable();
    }

    /** Whether the repro steps feature is on: steps or screenshots available. */
    public boolean isEnabled() {
        return isStepsAvailable() || isScreenshotsAvailable();
    }

    @Override
    public boolean isStepsAvailable() {
        // Steps skip the stored pref check and start enabled, so by default only the feature flag
        // and crash reporting gate them.
        return stepsEnabled
            && TextBindingAdapter.isFeatureEnabled("REPRO_STEPS")
            && CoreUtils.isCrashReportingEnabled();
    }

    /** The repro steps' state for the captors: set while steps are available, null while they are off. */
    @Override
    public Object stepsState() {
        return isStepsAvailable() ? Boolean.TRUE : null;
    }

    /** The repro screenshots' state for the captors: set while screenshots are available, null while they are off. */
    @Override
    public Object screenshotsState() {
        return isScreenshotsAvailable() ? Boolean.TRUE : null;
    }

    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public void setScreenshotsEnabled(boolean enabled) {
        screenshotsEnabled = enabled;
    }

    @Override
    public void setStepsEnabled(boolean enabled) {
        stepsEnabled = enabled;
    }
}
