package app.text.style;

import app.color.Brush;

/**
 * Implementations shown here never supply a brush.
 */
public interface ForegroundStyle {
    long color();

    Brush brush();

    float alpha();
}
