package crash2;

import android.content.Context;

import u30.e_2;
import u30.g_2;

public final class CrashPrefsHolder  {
    public final Context context;
    public final e_2 minimalPrefs;
    public final e_2 prefsEditor;

    public CrashPrefsHolder(Context context) {

        this.context = context;
        // Context is assigned first because the provider reads holder.context when asked for the
        // preferences.
        this.minimalPrefs = g_2.a(new SharedPrefsProvider(this, 1));
        this.prefsEditor = g_2.a(new SharedPrefsProvider(this, 0));
    }
}
