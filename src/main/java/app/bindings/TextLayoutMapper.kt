/*
 * Converts a pointer offset into a character offset of layoutResult. It can first clamp the offset
 * to a bounding box, then maps it between the two coordinate systems held in startCoordinates and
 * endCoordinates. Both coordinates must be set and attached for the mapping to take effect;
 * otherwise the position passes through unchanged.
 */
package app.bindings

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.TextLayoutResult

class TextLayoutMapper(
    val layoutResult: TextLayoutResult
) {
    var startCoordinates: LayoutCoordinates? = null
    var endCoordinates: LayoutCoordinates? = null

    fun coerceToBounds(offset: Offset): Offset {
        // The box is the start region's clipped bounds in end's space; when start is null or
        // detached, or end is null, it falls back to Rect.Zero, which pins every offset to (0, 0).
        val bounds = startCoordinates?.let { start ->
            if (start.isAttached) {
                endCoordinates?.let { end -> end.localBoundingBoxOf(sourceCoordinates = start, clipBounds = true) }
            } else {
                null
            }.let { box ->
                box ?: Rect.Zero
            }
        } ?: Rect.Zero

        // Clamps each axis, e.g. with bounds (0, 0, 100, 50) the offset (120, -5) becomes (100,
        // 0).
        val left = if (offset.x < bounds.left) {
            bounds.left
        } else if (offset.x > bounds.right) {
            bounds.right
        } else {
            offset.x
        }

        val top = if (offset.y < bounds.top) {
            bounds.top
        } else if (offset.y > bounds.bottom) {
            bounds.bottom
        } else {
            offset.y
        }

        return Offset(left, top)
    }

    fun getOffsetForPosition(originalOffset: Offset, coerceToBounds: Boolean): Int {
        var position = originalOffset
        if (coerceToBounds) {
            position = coerceToBounds(offset = originalOffset)
        }
        val local = transformToLocal(position = position)
        return layoutResult.getOffsetForPosition(position = local)
    }

    fun transformToLocal(position: Offset): Offset {
        return startCoordinates?.let { start ->
            endCoordinates?.let { end ->
                if (start.isAttached && end.isAttached) {
                    start.localPositionOf(
                        sourceCoordinates = end,
                        relativeToSource = position
                    )
                } else {
                    position
                }
            }
        } ?: position
    }
}
