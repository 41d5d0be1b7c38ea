/*
 * Replays a styled-text render as a two-argument Kotlin function: the constructor captures a
 * binding, text, two floats, a four-argument content function and a flags word, and invoke hands
 * them with the given Composer to binding.renderStyledText.
 */
package app.compose;

import app.functional.QuadFunction;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StyledTextLambda extends kotlin.jvm.internal.Lambda implements Function2 {
    public final BaseNameUpdateBinding binding;
    public final String text;
    public final float width;
    public final float height;
    public final QuadFunction content;
    public final int changed;

    public StyledTextLambda(BaseNameUpdateBinding binding, String text, float width, float height, QuadFunction content, int changed) {
        super(2);
        this.binding = binding;
        this.text = text;
        this.width = width;
        this.height = height;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object scopeArg, Object ignored) {
        Composer composeScope = (Composer) scopeArg;
        ((Number) ignored).intValue();
        // Bit 0 of changed is forced on, for example 2 becomes 3; a null binding throws here
        // because it is dereferenced directly.
        binding.renderStyledText(this.text, this.width, this.height, this.content, composeScope, this.changed | 0x1);
        return Unit.INSTANCE;
    }
}
