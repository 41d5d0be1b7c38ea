package app.widget;

import android.content.res.ColorStateList;

import com.google.android.material.textfield.TextInputLayout;

/** Colours a form field: its outline and its hint take the given colour (the theme's, or the error colour). */
public final class TextInputLayoutTint {
    private TextInputLayoutTint() {
    }

    public static void setTint(TextInputLayout layout, int color) {
        if (layout == null) {
            return;
        }
        ColorStateList colors = ColorStateList.valueOf(color);
        layout.setBoxStrokeColor(color);
        layout.setDefaultHintTextColor(colors);
        layout.setHintTextColor(colors);
    }
}
