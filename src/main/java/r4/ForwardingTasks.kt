// Stand-in for media3's MediaSourceList forwarding tasks (package-private in the served
// media3-exoplayer, under the obfuscated names the event forwarder uses): each hands a forwarded
// event to the media source list's listener on the handler's thread. They read the project's
// forwarder (app.pipeline.PipelineHandler), so they wait in pending with it.
package r4

import android.util.Pair
import app.feedback.d0_2
import app.feedback.i0_2
import app.feedback.u_2
import app.feedback.z_2
import java.io.IOException

private fun listenerOf(forwarder: Any?): i0_2 = ((forwarder as app.pipeline.PipelineHandler).secondary as d1_2).h

/** Kinds 0..3: periods released, created, reading started, DRM keys loaded. */
class y0_2(private val forwarder: Any?, private val pair: Pair<Int, d0_2?>, private val kind: Int) : Runnable {
    override fun run() {
        val listener = listenerOf(forwarder)
        when (kind) {
            0 -> listener.s(pair.first, pair.second)
            1 -> listener.m(pair.first, pair.second)
            2 -> listener.A(pair.first, pair.second)
            else -> listener.K(pair.first, pair.second)
        }
    }
}

/** Kinds 0..2: load completed, started, canceled. */
class w0_2(private val forwarder: Any?, private val pair: Pair<Int, d0_2?>, private val info: u_2, private val data: z_2, private val kind: Int) : Runnable {
    override fun run() {
        val listener = listenerOf(forwarder)
        when (kind) {
            0 -> listener.J(pair.first, pair.second, info, data)
            1 -> listener.c(pair.first, pair.second, info, data)
            else -> listener.F(pair.first, pair.second, info, data)
        }
    }
}

/** Kinds 0..1: upstream discarded, downstream format changed. */
class x0_2(private val forwarder: Any?, private val pair: Pair<Int, d0_2?>, private val data: z_2, private val kind: Int) : Runnable {
    override fun run() {
        val listener = listenerOf(forwarder)
        if (kind == 0) listener.p(pair.first, pair.second, data) else listener.N(pair.first, pair.second, data)
    }
}

/** A load error. */
class z0_2(
    private val forwarder: Any?,
    private val pair: Pair<Int, d0_2?>,
    private val info: u_2,
    private val data: z_2,
    private val error: IOException,
    private val wasCanceled: Boolean,
    private val kind: Int,
) : Runnable {
    override fun run() {
        listenerOf(forwarder).j(pair.first, pair.second, info, data, error, wasCanceled)
    }
}
