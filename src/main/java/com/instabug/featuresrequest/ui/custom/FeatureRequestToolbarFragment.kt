package com.instabug.featuresrequest.ui.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.instabug.library.R

/**
 * The feature-request screens' base: a toolbar (close action [v], title [u], the actions [s] adds
 * to [d]) over the screen's own layout [t], which [w] sets up once inflated. [c] is the root view.
 */
abstract class FeatureRequestToolbarFragment : Fragment(), View.OnClickListener {
    @JvmField
    var c: View? = null

    @JvmField
    val d = ArrayList<ToolbarAction>()

    @JvmField
    var presenter: Any? = null

    private val actionViews = HashMap<Int, View>()

    abstract fun t(): Int

    abstract fun u(): String

    abstract fun v(): ToolbarAction?

    abstract fun s()

    abstract fun w(view: View, bundle: Bundle?)

    /** The string resource [res] in the screen's language. */
    fun p(res: Int): String = getString(res)

    /** The toolbar action view shown for the action whose text is [res]. */
    fun x(res: Int): View? = actionViews[res]

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.instabug_fragment_toolbar, container, false)
        c = root
        root.findViewById<ViewStub>(R.id.instabug_content)?.let {
            it.layoutResource = t()
            it.inflate()
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.instabug_fragment_title)?.text = u()
        val close = view.findViewById<ImageButton>(R.id.instabug_btn_toolbar_left)
        val closeAction = v()
        if (close != null) {
            if (closeAction == null) close.visibility = View.GONE else close.setOnClickListener { closeAction.listener.a() }
        }
        val right = view.findViewById<ImageButton>(R.id.instabug_btn_toolbar_right)
        d.clear()
        s()
        val bar = right?.parent as? LinearLayout
        right?.visibility = View.GONE
        for (action in d) {
            val actionView: View = if (action.kind == ToolbarActionKind.TEXT) {
                TextView(requireContext()).apply { text = p(action.textRes) }
            } else {
                ImageButton(requireContext()).apply {
                    setImageResource(action.iconRes)
                    contentDescription = p(action.textRes)
                }
            }
            actionView.setOnClickListener { action.listener.a() }
            bar?.addView(actionView)
            actionViews[action.textRes] = actionView
        }
        w(view, savedInstanceState)
    }

    override fun onClick(view: View) {
    }
}
