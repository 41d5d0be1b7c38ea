package repro2;

import app.bindings.CoroutineScopeUtils;
import app.bugs.SharedPrefsHolder;
import app.features.TextBindingAdapter;
import app.prefs.PrefsDefaults;
import app.util.CoreUtils;
import i40.d0_2;
import i40.q_2;
import o40.x_2;

public final class RensaFenFeature implements ReproFeature {

    /**
     * properties[0] is passed to the prefs holder's getValue as the descriptor for the screenshots
     * flag.
     */
    public static final x_2[] properties = {
        d0_2.a.e(
            new q_2(RensaFenFeature.class, "isReproScreenshotsAvailable",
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
