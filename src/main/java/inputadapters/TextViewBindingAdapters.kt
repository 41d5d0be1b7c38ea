package inputadapters

import android.text.TextWatcher
import android.widget.TextView
import com.onstar.guardian.R

/** Binding adapters of text views that the binding classes call. */
object TextViewBindingAdapters {
    /**
     * Puts [watcher] on [view] in place of the one bound before (none for null), so rebinding never
     * stacks watchers.
     */
    @JvmStatic
    fun bindTextWatcher(view: TextView, watcher: TextWatcher?) {
        (view.getTag(R.id.boundTextWatcher) as? TextWatcher)?.let { view.removeTextChangedListener(it) }
        view.setTag(R.id.boundTextWatcher, watcher)
        if (watcher != null) view.addTextChangedListener(watcher)
    }
}
