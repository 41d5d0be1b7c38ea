package g

import android.content.Context

/** SDK work on the app's context whose work depends on [kind]; kind 3 ends the view inspection. */
class p_2(private val context: Context, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            3 -> synchronized(fp.a_2::class.java) { fp.a_2.a?.running = false }
        }
    }
}
