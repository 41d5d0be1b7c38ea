// Stand-in for media3's HandlerWrapper (obfuscated name; media3's internal players use it): posts work
// to the thread events are delivered on.
package n4

interface g_2 {
    fun c(runnable: Runnable): Boolean
}
