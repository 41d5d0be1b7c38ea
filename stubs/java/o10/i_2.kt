// Stand-in for an obfuscated type of the analytics SDK whose fragment-visibility tracking
// app.shared.util.ComposeAndroidHelpers runs (the SDK is not served here); members as its callers use them.
package o10

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

/** A tracked fragment, held weakly ([a]); [b] tells a dialog fragment. */
class i_2(fragment: Fragment) {
    @JvmField val a: WeakReference<Fragment> = WeakReference(fragment)
    @JvmField val b: Boolean = fragment is DialogFragment

    fun b(): Fragment? = a.get()
}
