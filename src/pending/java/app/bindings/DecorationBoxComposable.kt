/*
 * Serves as shared composable callables for a text field. Kind 0 adds a handle-color drawing
 * modifier, and every other kind only runs the inner text field through decorate.
 */
package app.bindings

import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache

class DecorationBoxComposable(private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    fun decorate(innerTextField: Function2<Composer, Int, Unit>, composer: Composer, changed: Int) {
        var flags = changed
        // When the bits under 0xe are clear, asks the composer whether innerTextField changed and
        // records 4 for yes or 2 for no.
        if (flags and 0xe == 0) {
            flags = flags or if (composer.changed(innerTextField)) 4 else 2
        }
        // Skips when nothing this body reads has changed
        if (flags and 0x5b == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Only the bits under 0xe are passed on to innerTextField.
        innerTextField(composer, flags and 0xe)
    }

    @OptIn(InternalComposeApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            0 -> {
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                (p3 as Number).toInt()
                // Each started group is ended below in reverse order; an unmatched start or end
                // would corrupt the composer's group structure.
                composer.startReplaceableGroup(-2126899193)
                val handleColor = composer.consume(LocalTextSelectionColors).handleColor
                composer.startReplaceableGroup(1157296644)
                val colorChanged = composer.changed(handleColor)
                var drawBlock = composer.rememberedValue()
                // The draw block is rebuilt only when the handle color changed or nothing was
                // remembered yet, so drawWithCache keeps the same lambda across recompositions
                // while the color stays the same.
                if (colorChanged || drawBlock === Composer.Empty) {
                    drawBlock = CursorDrawLambda(handleColor.value.toLong(), 0)
                    composer.updateRememberedValue(drawBlock)
                }
                composer.endReplaceableGroup()
                val result = modifier.then(
                    Modifier.drawWithCache(drawBlock as CacheDrawScope.() -> DrawResult)
                )
                composer.endReplaceableGroup()
                result
            }
            else -> {
                decorate(
                    p1 as Function2<Composer, Int, Unit>,
                    p2 as Composer,
                    (p3 as Number).toInt()
                )
                Unit
            }
        }
    }

    companion object {
        /**
         * Kinds 1, 2 and 3 behave alike, each delegating to decorate.
         */
        @JvmField
        val COMPOSED_MODIFIER = DecorationBoxComposable(0)

        @JvmField
        val DECORATION_BOX = DecorationBoxComposable(1)

        @JvmField
        val INNER_TEXT_FIELD = DecorationBoxComposable(2)

        @JvmField
        val PLACEHOLDER = DecorationBoxComposable(3)
    }
}
