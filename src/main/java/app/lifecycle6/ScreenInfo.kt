/*
 * Holds one screen's identity and active state. Activating stamps lastActiveNanos with the current
 * nano time, and the value stays -1 until the first activation.
 */
package app.lifecycle6

import com.instabug.library.util.TimeUtils

internal class ScreenInfo(
    override val id: Int,
    override val simpleName: String,
    override val fullName: String
) : ScreenNode {

    override var active: Boolean = false
    override var lastActiveNanos: Long = -1L

    override fun deactivate() {
        active = false
    }

    override fun activate() {
        lastActiveNanos = TimeUtils.nanoTime()
        active = true
    }

    override fun isVisible(): Boolean = true
}
