package viewhierarchy

import android.graphics.Rect
import android.view.View
import org.json.JSONObject

/**
 * One node of the view hierarchy sent with a bug report: the inspected view, its place in the
 * tree ([path] "0-2-1", [parent], [drilldown] children), its type and description, and its
 * on-screen bounds ([highlightRect]) clipped to what its parent shows ([selectionRect]), both in
 * screen pixels and divided by [scale] when reported.
 */
class InspectedView {
    var rootView: View? = null
    var parent: InspectedView? = null
    var path: String? = null
    var ignored: Boolean = false
    var scale: Float = 1f
    var type: String? = null
    var desc: String? = null
    var jsonDesc: JSONObject? = null
    var jsonBounds: JSONObject? = null
    var highlightRect: Rect? = null
    var selectionRect: Rect? = null
    var hasChildren: Boolean = false
    val drilldown: ArrayList<InspectedView> = ArrayList()
}
