/*
 * Captures all arguments of TextBindingAdapter.renderTextLayout so that call can be replayed as a
 * two-argument Kotlin function. The constructor stores a list, a string, two Brushes, six floats
 * and several ints unchanged. invoke casts its first argument to Composer, checks that the second
 * is a Number, and forwards every stored value with the first flags word ORed with 1. It returns
 * Unit, so callers get no result from the render.
 */
package app.compose;

import java.util.List;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.runtime.Composer;
import app.widgets.TextBindingAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextLayoutLambda extends kotlin.jvm.internal.Lambda implements Function2 {
    public final List items;
    public final int alignment;
    public final String text;
    public final Brush textStyle;
    public final float fontSize;
    public final Brush paragraphStyle;
    public final float letterSpacing;
    public final float lineHeight;
    public final int overflow;
    public final int maxLines;
    public final float minWidth;
    public final float maxWidth;
    public final float width;
    public final float height;
    public final int changed;
    public final int defaultFlags;
    public final int scopeFlags;

    /**
     * Parameters map one-to-one, in order, onto the fields below; swapping two float or int
     * arguments compiles fine but silently misplaces values.
     */
    public TextLayoutLambda(List list, int i, String str, Brush textStyle, float f, Brush paragraphStyle, float f2, float f3, int j, int k, float f4, float f5, float f6, float f7, int l, int m, int n) {
        super(2);
        this.items = list;
        this.alignment = i;
        this.text = str;
        this.textStyle = textStyle;
        this.fontSize = f;
        this.paragraphStyle = paragraphStyle;
        this.letterSpacing = f2;
        this.lineHeight = f3;
        this.overflow = j;
        this.maxLines = k;
        this.minWidth = f4;
        this.maxWidth = f5;
        this.width = f6;
        this.height = f7;
        this.changed = l;
        this.defaultFlags = m;
        this.scopeFlags = n;
    }

    @Override
    public final Object invoke(Object composeScope, Object ignored) {
        Composer scope = (Composer) composeScope;
        ((Number) ignored).intValue();
        // Only changed gets bit 0 set, for example 4 becomes 5; defaultFlags and scopeFlags pass
        // through as stored.
        TextBindingAdapter.renderTextLayout(this.items, this.alignment, this.text, this.textStyle, this.fontSize, this.paragraphStyle, this.letterSpacing, this.lineHeight, this.overflow, this.maxLines, this.minWidth, this.maxWidth, this.width, this.height, scope, this.changed | 1, this.defaultFlags, this.scopeFlags);
        return Unit.INSTANCE;
    }
}
