// Stand-in for a Navigation internal (obfuscated q6.y_2): a destination; [f] adds its default
// arguments to the ones given.
package q6

import android.os.Bundle

open class y_2(@JvmField val defaults: Bundle = Bundle()) {
    fun f(args: Bundle?): Bundle = Bundle(defaults).apply { if (args != null) putAll(args) }
}
