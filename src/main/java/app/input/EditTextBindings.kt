package app.input

import android.text.TextWatcher
import android.widget.EditText
import com.onstar.guardian.R

/** Binding adapters for edit fields. */
object EditTextBindings {
    /** Replaces the phone-number watcher set before on [view] with [handler] (none when null). */
    @JvmStatic
    fun bindPhoneInput(view: EditText, handler: TextWatcher?) {
        (view.getTag(R.id.phoneInputHandler) as? TextWatcher)?.let { view.removeTextChangedListener(it) }
        view.setTag(R.id.phoneInputHandler, handler)
        handler?.let { view.addTextChangedListener(it) }
    }
}
