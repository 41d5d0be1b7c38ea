package repro2;

import repro.EligibilityFailure;

/**
 * The repro settings: which repro features are available, their switches and the settings' version.
 */
public interface ReproFeature extends EligibilityFailure {
    boolean isScreenshotsAvailable();

    boolean isStepsAvailable();

    int getVersion();

    void setScreenshotsEnabled(boolean enabled);

    void setStepsEnabled(boolean enabled);
}
