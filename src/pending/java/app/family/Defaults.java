/*
 * Shared default SizeValue, built with the value 1 once at class load.
 */
package app.family;

import app.onboarding2.SizeValue;

public abstract class Defaults {
    public static final SizeValue DEFAULT = new SizeValue(1);
}
