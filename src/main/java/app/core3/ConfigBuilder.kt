package app.core3

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gm.guardian.util.ActivityInjector

/**
 * How a tapped view group is described: the texts its visible children show, in layout order,
 * joined into [label] by the describer and put into [format]. A private group gives no [label].
 */
class ConfigBuilder(group: ViewGroup) {
    class Child(val text: String)

    val label: StringBuilder? = if (ActivityInjector.isPrivateView(group)) null else StringBuilder()

    val children: List<Child> = ArrayList<Child>().also { if (label != null) collect(group, it) }

    val format: String = "the view \"%s\""

    private fun collect(view: View, into: MutableList<Child>) {
        if (view.visibility != View.VISIBLE || ActivityInjector.isPrivateView(view)) return
        if (view is TextView) {
            if (!TextUtils.isEmpty(view.text)) into.add(Child(view.text.toString()))
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
        }
    }
}
