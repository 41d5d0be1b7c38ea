// Stand-in for Compose UI's pointer-input internals (PointerInputEvent, PointerInputEventData,
// PointerInputChange, PositionCalculator; internal to the served compose-ui): one raw pointer event,
// its pointers, and the changes resolved against each pointer's previous state.
package app.pointer

/** One pointer of a raw event; positions are packed offsets. */
class RawPointerData(
    @JvmField val id: Long,
    @JvmField val uptime: Long,
    @JvmField val positionOnScreen: Long,
    @JvmField val position: Long,
    @JvmField val down: Boolean,
    @JvmField val pressure: Float,
    @JvmField val type: Int,
    @JvmField val historical: List<Any?> = emptyList(),
    @JvmField val scrollDelta: Long = 0L,
)

class RawPointerEvent(@JvmField val uptime: Long, @JvmField val pointers: List<RawPointerData>)

data class PointerKey(val value: Long)

/** Where a pointer last was while it stayed down. */
class PreviousPointerState(@JvmField val uptime: Long, @JvmField val positionOnScreen: Long, @JvmField val down: Boolean)

class PointerChange(
    @JvmField val id: Long,
    @JvmField val uptime: Long,
    @JvmField val position: Long,
    @JvmField val pressed: Boolean,
    @JvmField val pressure: Float,
    @JvmField val previousUptime: Long,
    @JvmField val previousPosition: Long,
    @JvmField val previousPressed: Boolean,
    @JvmField val type: Int,
    @JvmField val historical: List<Any?>,
    @JvmField val scrollDelta: Long,
)

class ResolvedPointerEvent(@JvmField val changes: Map<PointerKey, PointerChange>, @JvmField val event: RawPointerEvent)

/** Maps a position on the screen to the position in the view that receives the pointers. */
interface ScreenPositionMapper {
    fun screenToLocal(positionOnScreen: Long): Long
}
