package app.feedback

/**
 * The media player's period and load descriptions under the names the event forwarders use: a
 * period of a window ([d0_2]: its period uid [a] and window sequence number [d]), one load
 * ([u_2]) and the media it loaded ([z_2]).
 */
class d0_2(@JvmField val a: Any?, @JvmField val d: Long) {
    /** The same period under another period uid. */
    fun a(newPeriodUid: Any?): d0_2 = d0_2(newPeriodUid, d)
}

class u_2(@JvmField val loadTaskId: Long, @JvmField val uri: android.net.Uri?, @JvmField val elapsedRealtimeMs: Long)

class z_2(@JvmField val dataType: Int, @JvmField val trackType: Int, @JvmField val mediaStartTimeMs: Long, @JvmField val mediaEndTimeMs: Long)

/** Hears a media source's period and load events, each for a window index and period. */
interface i0_2 {
    fun A(windowIndex: Int, mediaPeriodId: d0_2?)
    fun D(windowIndex: Int, mediaPeriodId: d0_2?, error: Exception)
    fun F(windowIndex: Int, mediaPeriodId: d0_2?, loadEventInfo: u_2, mediaLoadData: z_2)
    fun J(windowIndex: Int, mediaPeriodId: d0_2?, loadEventInfo: u_2, mediaLoadData: z_2)
    fun K(windowIndex: Int, mediaPeriodId: d0_2?)
    fun N(windowIndex: Int, mediaPeriodId: d0_2?, mediaLoadData: z_2)
    fun c(windowIndex: Int, mediaPeriodId: d0_2?, loadEventInfo: u_2, mediaLoadData: z_2)
    fun j(windowIndex: Int, mediaPeriodId: d0_2?, loadEventInfo: u_2, mediaLoadData: z_2, error: java.io.IOException, wasCanceled: Boolean)
    fun m(windowIndex: Int, mediaPeriodId: d0_2?)
    fun p(windowIndex: Int, mediaPeriodId: d0_2?, mediaLoadData: z_2)
    fun s(windowIndex: Int, mediaPeriodId: d0_2?)
    fun u(windowIndex: Int, mediaPeriodId: d0_2?, state: Int)
}
