// Stand-in for an AndroidX core internal (obfuscated j3.s1_2) that app.shared.util.ComposeAndroidHelpers
// implements: a listener told about a view ([a]) and about the end of its work ([b]).
package j3

import android.view.View

interface s1_2 {
    fun a(view: View)

    fun b()
}
