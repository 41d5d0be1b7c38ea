/*
 * Base dialog that offers a single-choice list and hands the picked value back to the parent
 * fragment manager as a fragment result. Subclasses supply parsers for the choices and the initial
 * selection, a row layout, a row binder and a result storer. onCreate loads the choices into the
 * ChoiceViewModel and marks the initial selection. onCreateDialog builds the view and observes the
 * view model, so the list and the select button follow its state. The select button calls
 * submitResult, which stores the selection and dismisses the dialog.
 */
package app.choice

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.background.UpdateMapWidgetServiceTarget
import androidx.appcompat.app.AlertDialog.Builder
import app.dispatch3.CallbackDispatcher
import app.trial.FunctionObserver
import views.TextViewUtils
import com.gm.guardian.util.ActivityInjector
import com.onstar.guardian.R

abstract class ChoiceDialogFragment(private val parseChoices: BundleParser, private val parseInitialSelection: BundleParser, @param:LayoutRes @field:LayoutRes private val layoutRes: Int, private val rowBinder: ChoiceBinder, private val storeResult: ChoiceBinder) : DialogFragment() {
    val viewModel: ChoiceViewModel<Any?> by viewModels()

    /**
     * Reads the "request_key" argument, so the caller must set it; the result reaches whatever
     * listener the parent fragment manager has registered for that key.
     */
    fun submitResult() {
        val result = Bundle()
        // Requires a selection, since the cast to Any does not accept null.
        this.storeResult(result, this.viewModel.selected as Any)
        val requestKey = (requireArguments().getString("request_key") as Any) as String
        this.parentFragmentManager.setFragmentResult(requestKey, result)
        this.dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = requireArguments()
        @Suppress("UNCHECKED_CAST")
        this.viewModel.setChoices(this.parseChoices(arguments) as List<Any?>)
        // The rows are built once even without an initial selection, so the list always shows its
        // choices, all unchecked at first.
        this.viewModel.refreshChoices()
        val initialSelection = this.parseInitialSelection(arguments)
        if (initialSelection != null) {
            // Rebuilds the rows after setting the selection, so the matching choice shows as
            // checked.
            this.viewModel.selected = initialSelection
            this.viewModel.refreshChoices()
        }
        val resources = this.getResources()
        val context = this.requireContext()
        ActivityInjector.inject(context, resources)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context: Context = this.requireContext()
        val alertDialogBuilder = Builder(context)
        val layout = LayoutInflater.from(alertDialogBuilder.context).inflate(R.layout.dialog_chooser, null)
        // The "title" argument must be a string resource id.
        TextViewUtils.setText(layout.requireViewById<TextView>(R.id.label_title), this.getString(requireArguments().getInt("title")))
        val selectionListener = CallbackDispatcher(this, 16)
        val adapter = ChoiceAdapter<Any>(this.layoutRes, this.rowBinder, selectionListener)
        val recyclerView: RecyclerView = layout.requireViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this.requireContext())
        recyclerView.adapter = adapter
        val cancelButton: Button = layout.requireViewById(R.id.btn_cancel)
        cancelButton.setOnClickListener(DialogButtonListener(this, 0))
        val selectButton: Button = layout.requireViewById(R.id.btn_select)
        selectButton.setOnClickListener(DialogButtonListener(this, 1))
        this.viewModel.choiceItems.observe(this, FunctionObserver(adapter))
        this.viewModel.hasSelection.observe(this, UpdateMapWidgetServiceTarget(selectButton, 3))
        val alertDialog = alertDialogBuilder.setView(layout).create()
        // The dialog closes only through its buttons, not through a tap outside it.
        alertDialog.setCanceledOnTouchOutside(false)
        return alertDialog
    }
}
