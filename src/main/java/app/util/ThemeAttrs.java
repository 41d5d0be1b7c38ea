/*
 * Two helpers that read the value of a theme attribute from the context's current theme.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;

public abstract class ThemeAttrs {
    public static int getThemeColor(Context context, int attrId) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{attrId});
        // Returns 0 when the attribute is not defined; the TypedArray is recycled before
        // returning.
        int colorInt = typedArray.getColor(0, 0);
        typedArray.recycle();
        return colorInt;
    }

    public static int resolveThemeAttribute(int attrRes, Context context) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(
                attrRes,
                typedValue,
                true);
        // The boolean result of resolveAttribute is ignored, so an unresolved attribute yields the
        // fresh TypedValue's data, 0.
        return typedValue.data;
    }
}
