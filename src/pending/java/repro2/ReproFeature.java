package repro2;

import repro.EligibilityFailure;

/**
 * Marker type for repro settings; it adds nothing to EligibilityFailure.
 */
public interface ReproFeature extends EligibilityFailure {}
