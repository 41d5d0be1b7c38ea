/*
 * A singleton foreground that stands for no color. color returns Color.Unspecified, which
 * ColorStyle's constructor rejects, brush returns null and alpha returns NaN.
 */
package app.text.style;

import androidx.compose.ui.graphics.Brush;
import app.color.Color;

public final class UnspecifiedStyle implements ForegroundStyle {
    public static final UnspecifiedStyle INSTANCE = new UnspecifiedStyle();

    @Override
    public long color() {
        long unspecified = Color.Unspecified;
        return unspecified;
    }

    @Override
    public Brush brush() {
        return null;
    }

    @Override
    public float alpha() {
        return Float.NaN;
    }
}
