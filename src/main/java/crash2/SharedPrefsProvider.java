/*
 * Lazy factory for CrashPrefsHolder that yields either the crash-minimal SharedPreferences or an
 * editor on it, chosen by switchCase.
 */
package crash2;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class SharedPrefsProvider extends Lambda implements Function0 {
    public final int switchCase;
    public final CrashPrefsHolder owner;

    public SharedPrefsProvider(CrashPrefsHolder owner, int switchCase) {
        super(0);
        this.switchCase = switchCase;
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int switchCase = this.switchCase;
        CrashPrefsHolder holder = owner;
        // Case 0 builds the editor, and any other value opens the preferences file.
        switch (switchCase) {
            case 0:
                // Reading minimalPrefs here forces that lazy value first, so the editor comes from
                // the same preferences instance. With a null context both values are null.
                SharedPreferences prefs = (SharedPreferences) holder.minimalPrefs.getValue();
                if (prefs != null) {
                    return prefs.edit();
                }
                return null;
            default:
                Context context = holder.context;
                if (context != null) {
                    // Mode 0 is Context.MODE_PRIVATE, so only this app can read or write the file.
                    return context.getSharedPreferences("instabug_crash_minimal", 0);
                }
                return null;
        }
    }
}
