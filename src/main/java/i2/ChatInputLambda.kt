package i2

import android.view.View
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.home.GlobalLayoutListener
import app.home.OpenCloseState

/**
 * The chat input's lambdas. Kind 10 takes each edit of the field: [first] is the text transform,
 * [second] the field's text state. Kind 11 is the keyboard watch of the input row: [first] is the
 * compose view, [second] the keyboard state, which follows whether the soft keyboard shows until
 * the effect is disposed.
 */
class ChatInputLambda(private val kind: Int, private val first: Any?, private val second: Any?) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        if (kind == 10) {
            (second as MutableState<String>).value = (first as (String) -> String)(arg as String)
            return Unit
        }
        val view = first as View
        val keyboardState = second as MutableState<OpenCloseState>
        val listener = GlobalLayoutListener(view, keyboardState)
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        return (arg as DisposableEffectScope).onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
}
