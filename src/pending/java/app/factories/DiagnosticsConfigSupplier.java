/*
 * Creates a new DiagnosticsConfig on each invoke; Singletons stores it behind lazyMonitor, so the
 * config is built only when that field is first read.
 */
package app.factories;

import app.diagnostics6.DiagnosticsConfig;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class DiagnosticsConfigSupplier extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
        return new DiagnosticsConfig();
    }

    public DiagnosticsConfigSupplier(int arity) {
        super(arity);
    }

    public static final DiagnosticsConfigSupplier instance = new DiagnosticsConfigSupplier(0);
}
