/*
 * Whether a feature flag is on or off, as isInstabugEnabled compares.
 */
package app.report3;

public enum FeatureState {
    ENABLED,
    DISABLED
}
