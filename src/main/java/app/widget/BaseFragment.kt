package app.widget

import android.content.Context
import android.view.View
import android.widget.LinearLayout

/** A tab's view: the tab indicator spans its content (its visible children), not the whole tab. */
open class BaseFragment(context: Context) : LinearLayout(context) {
    private val visibleChildren: List<View>
        get() = (0 until childCount).map { getChildAt(it) }.filter { it.visibility == View.VISIBLE }

    val contentWidth: Int
        get() = visibleChildren.takeIf { it.isNotEmpty() }?.let { views -> views.maxOf { it.right } - views.minOf { it.left } } ?: 0

    val contentHeight: Int
        get() = visibleChildren.takeIf { it.isNotEmpty() }?.let { views -> views.maxOf { it.bottom } - views.minOf { it.top } } ?: 0
}
