/*
 * The contract for a text foreground: a packed color, a brush and an alpha value.
 */
package app.text.style;

import androidx.compose.ui.graphics.Brush;

public interface ForegroundStyle {
    long color();

    Brush brush();

    float alpha();
}
