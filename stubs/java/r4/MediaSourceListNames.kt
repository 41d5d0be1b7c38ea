// Stand-in for media3's MediaSourceList internals (package-private in the served media3-exoplayer,
// under the obfuscated names the event forwarder uses): the list's event handler (i) and listener
// (h), one holder's child periods (c), uid (b) and first window index (d).
package r4

import app.feedback.d0_2
import app.feedback.i0_2

class d1_2(@JvmField val i: n4.g_2, @JvmField val h: i0_2)

class b1_2(@JvmField val b: Any?, @JvmField val d: Int) {
    @JvmField
    val c = ArrayList<d0_2>()
}

