package app.report2

import android.graphics.Rect
import android.view.View

/**
 * The part of the screen a report captures: the view it starts from, the highlighted area the
 * capture covers, the area selected in it, and the factor the cropped image is shrunk by.
 */
class ReportDraft(
    var rootView: View? = null,
    var highlightRect: Rect? = null,
    var selectionRect: Rect? = null,
    var stage: Int = 1
)
