package app.compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** androidx ContextCompat under the name these callers use: colours and permission checks. */
public final class ContextDrawables {
    private ContextDrawables() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static android.content.res.ColorStateList getColorStateList(Context context, int colorRes) {
        return ContextCompat.getColorStateList(context, colorRes);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
