/*
 * Keeps diagnostics state in a store built from the default diagnostics event, plus a static
 * property reference table used by the delegated isDiagnosticsAvailable flag.
 */
package app.diagnostics6;

import app.bindings.CoroutineScopeUtils;

import app.bugs.SharedPrefsHolder;

import diagnostics.events.DiagnosticsEvents;

import i40.d0_2;
import i40.q_2;

import o40.x_2;

public final class DiagnosticsConfig implements DiagnosticsSource {
    public final SharedPrefsHolder store = CoroutineScopeUtils.createStore(DiagnosticsEvents.defaultEvent);

    // Property reference backing the delegated isDiagnosticsAvailable flag
    public static final x_2[] propertyDelegates = {d0_2.a.e(new q_2(DiagnosticsConfig.class, "isDiagnosticsAvailable", "isDiagnosticsAvailable()Z", 0))};
}
