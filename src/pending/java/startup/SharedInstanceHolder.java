/*
 * Holds one TraceManager, fetched from DbHelperRegistry when the class initializes.
 */
package startup;

import diagnostics.TraceManager;

import registry.DbHelperRegistry;

public abstract class SharedInstanceHolder {
    public static final TraceManager instance = DbHelperRegistry.getTraceManager();
}
