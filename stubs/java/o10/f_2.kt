// Stand-in for an obfuscated type of the analytics SDK whose fragment-visibility tracking
// app.shared.util.ComposeAndroidHelpers runs (the SDK is not served here); members as its callers use them.
package o10

import android.view.View

/** Marks the fragment visible once its view is attached, then stops listening. */
class f_2(private val state: g_2, private val fragment: i_2, private val view: View) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        view.removeOnAttachStateChangeListener(this)
        state.d.post(app.visibility2.d_2(state, fragment, 1))
    }

    override fun onViewDetachedFromWindow(v: View) {}
}
