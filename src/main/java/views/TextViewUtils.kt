package views

import android.content.DialogInterface
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView

/**
 * The view calls that the analytics capture wraps: each setter does the plain view call, and the
 * hooks mark the points (a click, a checked change, a screen's start and stop) where the capture
 * SDK records an interaction. The hooks change nothing on the view.
 */
object TextViewUtils {

    @JvmStatic
    fun instance(): TextViewUtils = this

    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        view.text = text
    }

    @JvmStatic
    fun applyText(view: TextView, text: CharSequence?) = setText(view, text)

    @JvmStatic
    fun bindText(view: TextView, text: CharSequence?) = setText(view, text)

    @JvmStatic
    fun setTextView(view: TextView, text: CharSequence?) = setText(view, text)

    @JvmStatic
    fun setTextSafely(view: TextView, text: CharSequence?) = setText(view, text)

    @JvmStatic
    fun setTextValue(view: TextView, text: CharSequence?) = setText(view, text)

    @JvmStatic
    fun setSpannedText(view: TextView, text: CharSequence?) = setText(view, text)

    @JvmStatic
    fun setTextRes(view: TextView, res: Int) = if (res == 0) view.text = null else view.setText(res)

    @JvmStatic
    fun setStartDrawable(view: TextView, res: Int) =
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(res, 0, 0, 0)

    @JvmStatic
    fun setChecked(button: CompoundButton, checked: Boolean) {
        button.isChecked = checked
    }

    @JvmStatic
    fun setOnCheckedChangeListener(button: CompoundButton, listener: CompoundButton.OnCheckedChangeListener?) =
        button.setOnCheckedChangeListener(listener)

    @JvmStatic
    fun bindCheckListener(button: CompoundButton, listener: CompoundButton.OnCheckedChangeListener?) =
        setOnCheckedChangeListener(button, listener)

    @JvmStatic
    fun setTextChangeListener(button: CompoundButton, listener: CompoundButton.OnCheckedChangeListener?) =
        setOnCheckedChangeListener(button, listener)

    @JvmStatic
    fun addTextChangedListener(view: TextView, watcher: TextWatcher) = view.addTextChangedListener(watcher)

    @JvmStatic
    fun addTextWatcher(view: TextView, watcher: TextWatcher) = addTextChangedListener(view, watcher)

    @JvmStatic
    fun setTextWatcher(view: EditText, watcher: TextWatcher) = addTextChangedListener(view, watcher)

    @JvmStatic
    fun attachListener(view: EditText, watcher: TextWatcher) = addTextChangedListener(view, watcher)

    // Capture hooks, called first in the handler they mark.

    /** The hook a seek bar's touch start and stop are marked through. */
    @JvmStatic
    val seekBarTracker: Lazy<SeekBar.OnSeekBarChangeListener> = lazy {
        object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        }
    }

    @JvmStatic
    fun onViewClicked(view: View?) {}

    @JvmStatic
    fun onClick(view: View?) = onViewClicked(view)

    @JvmStatic
    fun trackClick(view: View?) = onViewClicked(view)

    @JvmStatic
    fun traceClick(view: View?) = onViewClicked(view)

    @JvmStatic
    fun prepareView(view: View?) = onViewClicked(view)

    @JvmStatic
    fun trackItemClick(view: View?) = onViewClicked(view)

    @JvmStatic
    fun hideKeyboard(view: View?) = onViewClicked(view)

    @JvmStatic
    fun clearFocus(view: View?) = onViewClicked(view)

    @JvmStatic
    fun handleClick(dialog: DialogInterface?, which: Int) {}

    /** The hook an adapter view's item selection is marked through. */
    @JvmStatic
    fun onItemSelected(parent: AdapterView<*>?, view: View?) {}

    @JvmStatic
    fun traceClick(dialog: DialogInterface?, which: Int) = handleClick(dialog, which)

    @JvmStatic
    fun syncChecked(button: CompoundButton?, checked: Boolean) {}

    @JvmStatic
    fun onFragmentStart(fragment: Any) {}

    @JvmStatic
    fun onFragmentStop(fragment: Any) {}

    @JvmStatic
    fun register(fragment: Any) = onFragmentStart(fragment)

    @JvmStatic
    fun trackStart(fragment: Any) = onFragmentStart(fragment)

    @JvmStatic
    fun unregister(fragment: Any) = onFragmentStop(fragment)

    @JvmStatic
    fun trackStop(fragment: Any) = onFragmentStop(fragment)

    @JvmStatic
    fun onStop(fragment: Any) = onFragmentStop(fragment)

    @JvmStatic
    fun logout(fragment: Any) = onFragmentStop(fragment)
}

/** The captured setText in the extension form that screens call. */
fun TextView.applyText(text: CharSequence?) = TextViewUtils.applyText(this, text)

fun TextView.bindText(text: CharSequence?) = TextViewUtils.bindText(this, text)
