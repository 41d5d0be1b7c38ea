package app.report2

import android.graphics.Rect
import android.view.View

/** The part of the screen a report captures: the view it starts from and the area selected in it. */
class ReportDraft(var rootView: View? = null, var selectionRect: Rect? = null)
