/*
 * Supplies the "instabug_bug_reporting" preferences as a no-argument Kotlin function, looking up
 * the context from InstabugSdk again on each call.
 */
package app.bugs;

import android.content.Context;

import app.report3.InstabugSdk;

import factories.FocusStateManager;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class BugReportingPrefsProvider extends Lambda implements Function0 {

    public static final BugReportingPrefsProvider INSTANCE = new BugReportingPrefsProvider(0);

    @Override
    public final Object invoke() {
        Context context = InstabugSdk.getContext();
        // Returns null without opening preferences while the SDK has no context.
        return (context != null) ? FocusStateManager.getPreferences(context, "instabug_bug_reporting") : null;
    }

    public BugReportingPrefsProvider(int arity) {
        super(arity);
    }
}
