// Stand-in for an AndroidX core internal (obfuscated j3.e1_2): the weak map of views to their
// elevation-ordering state.
package j3

import java.util.WeakHashMap

object e1_2 {
    @JvmField val a = WeakHashMap<Any?, Any?>()
}
