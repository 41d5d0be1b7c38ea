// Stand-in for an obfuscated type of the analytics SDK whose fragment-visibility tracking
// app.shared.util.ComposeAndroidHelpers runs (the SDK is not served here): the check it posts for a
// fragment that became ready, which adds it to the visible fragments.
package app.visibility2

import o10.g_2
import o10.h_2
import o10.i_2

@Suppress("UNUSED_PARAMETER")
class d_2(private val state: g_2, private val fragment: i_2, kind: Int) : Runnable {
    override fun run() {
        val shown = fragment.b() ?: return
        state.f.e.add(h_2(shown))
    }
}
