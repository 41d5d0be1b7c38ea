/*
 * Interface with no members; ThemeRegistry implements it as a marker type.
 */
package app.report3;

public interface FeatureFlagProvider {
}
