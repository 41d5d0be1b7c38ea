/*
 * Keeps a context and two lazy values: the crash-minimal SharedPreferences from mode 1 and an
 * editor on it from mode 0, each built on first use.
 */
package crash2;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CrashPrefsHolder  {
    public final Context context;
    public final Lazy minimalPrefs;
    public final Lazy prefsEditor;

    public CrashPrefsHolder(Context context) {

        this.context = context;
        this.minimalPrefs = LazyKt.lazy(new SharedPrefsProvider(this, 1));
        this.prefsEditor = LazyKt.lazy(new SharedPrefsProvider(this, 0));
    }
}
