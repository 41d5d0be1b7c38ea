/*
 * A foreground style backed by a single packed color. color returns that color, brush returns
 * null, and alpha reads the alpha channel through Color.alphaOf.
 */
package app.text.style;

import androidx.compose.ui.graphics.Brush;
import app.color.Color;

public final class ColorStyle implements ForegroundStyle {
    public final long color;

    public ColorStyle(long value) {
        this.color = value;
        long v = this.color;
        // Construction fails with IllegalArgumentException when the value is Color.Unspecified, so
        // every ColorStyle that exists holds a specified color.
        if (v == Color.Unspecified) {
            throw new IllegalArgumentException("ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead.".toString());
        }
    }

    @Override
    public long color() {
        return this.color;
    }

    @Override
    public Brush brush() {
        return null;
    }

    @Override
    public float alpha() {
        return Color.alphaOf(this.color);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ColorStyle)) {
            return false;
        }
        ColorStyle that = (ColorStyle) other;
        // Equality uses Color.isEqual on the packed values, and the instanceof check above already
        // rules out the other ForegroundStyle implementations.
        if (!Color.isEqual(this.color, that.color)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.color);
    }

    @Override
    public String toString() {
        long val = this.color;
        String str = Color.toStringColor(val);
        return "ColorStyle(value=" + str + ")";
    }
}
