package views

import android.content.DialogInterface
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import app.capture.CheckedChangeCapture
import app.capture.ClickCapture
import app.capture.SeekBarCapture
import app.capture.TextChangeCapture
import app.eventsink.EventSink
import app.safety.ErrorGuard
import app.tracking.DeferredTrigger
import app.tracking.GateScope
import app.visibility2.FragmentNode
import app.visibility2.FragmentVisibilityTracker
import androidx.fragment.app.Fragment

/**
 * The view calls that the analytics capture wraps: each setter does the plain view call, and the
 * hooks mark the points (a click, a checked change, a screen's start and stop) where the capture
 * SDK records an interaction. The hooks change nothing on the view: they hand the view to the
 * autocapture's captures, whose events go to the analytics SDK (Heap) while it records.
 */
object TextViewUtils {
    /** The autocapture's captures, made on the first hook; each sends its events to the analytics SDK. */
    @JvmStatic
    val clickCapture by lazy { ClickCapture().apply { payload = EventSink.DEFAULT } }

    @JvmStatic
    val checkedChangeCapture by lazy { CheckedChangeCapture().apply { payload = EventSink.DEFAULT } }

    @JvmStatic
    val seekBarCapture by lazy { SeekBarCapture().apply { payload = EventSink.DEFAULT } }

    /**
     * Runs a capture as every hook does: skipped while the guard is disabled; a failure other than
     * ThreadDeath is reported to the guard and never reaches the app.
     */
    private inline fun capture(block: () -> Unit) {
        try {
            if (!ErrorGuard.disabled.get()) block()
        } catch (death: ThreadDeath) {
            throw death
        } catch (t: Throwable) {
            ErrorGuard.report(t)
        }
    }

    @JvmStatic
    fun instance(): TextViewUtils = this

    /** The app sets the text: the change that follows is not the user's, so text capture holds back for it. */
    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        capture { DeferredTrigger.request(GateScope.TEXT_CHANGE) }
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
    fun setTextRes(view: TextView, res: Int) {
        if (res == 0) view.text = null else view.setText(res)
    }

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
    val textChangeCapture by lazy { TextChangeCapture().apply { payload = EventSink.DEFAULT } }

    /** Adds the app's watcher; an EditText also gets the text-change capture's watcher, once. */
    @JvmStatic
    fun addTextChangedListener(view: TextView, watcher: TextWatcher) {
        view.addTextChangedListener(watcher)
        capture { textChangeCapture.watchEditText(view) }
    }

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
            override fun onStartTrackingTouch(seekBar: SeekBar?) = capture { seekBarCapture.recordSeekBarStart(seekBar) }
            override fun onStopTrackingTouch(seekBar: SeekBar?) = capture { seekBarCapture.captureSeekBarEnd(seekBar) }
        }
    }

    @JvmStatic
    fun onViewClicked(view: View?) = capture { clickCapture.captureTouch(view) }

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
    fun handleClick(dialog: DialogInterface?, which: Int) = capture { clickCapture.captureDialogClick(dialog, which) }

    /** The hook an adapter view's item selection is marked through. */
    @JvmStatic
    fun onItemSelected(parent: AdapterView<*>?, view: View?) = capture { clickCapture.captureSpinnerSelection(parent, view) }

    @JvmStatic
    fun traceClick(dialog: DialogInterface?, which: Int) = handleClick(dialog, which)

    @JvmStatic
    fun syncChecked(button: CompoundButton?, checked: Boolean) = capture { checkedChangeCapture.captureCheckedChange(button) }

    @JvmStatic
    fun onFragmentStart(fragment: Any) = fragmentChanged(fragment)

    @JvmStatic
    fun onFragmentStop(fragment: Any) = fragmentChanged(fragment)

    /** A fragment started or stopped: the fragment-visibility tracker updates the set of visible fragments. */
    private fun fragmentChanged(fragment: Any) = capture {
        (fragment as? Fragment)?.let { FragmentVisibilityTracker.DEFAULT.onFragmentChanged(FragmentNode(it)) }
    }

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
