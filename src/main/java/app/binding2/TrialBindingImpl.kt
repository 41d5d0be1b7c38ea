/*
 * Binds a TrialViewModel to the trial screen: the visibility of the cancel and primary buttons,
 * the secondary button's label and the offer message. It also wires five click handlers that
 * navigate, log analytics actions or post dialog configs. Observable changes arrive through
 * onFieldChange, which maps localFieldId 0 (noGroups), 1 (the view model) and 2 (isTrialOffer) to
 * dirty bits. executeBindings then recomputes and writes only the parts whose mask meets those
 * bits. Every mask includes 0x20, so invalidateAll() refreshes everything and is the only path
 * that attaches the listeners.
 */
package app.binding2

import adapters.TextBindingAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import app.binding.callback.IndexCallback
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.remote.guardian.model.getPrimaryOffer
import com.gm.guardian.ui.trial.TrialViewModel
import com.gm.guardian.util.ParcelableInt
import com.google.android.material.button.MaterialButton
import com.onstar.guardian.R
import dialog.ButtonStyle
import dialog.ClickAction
import dialog.DialogButton
import dialog.DialogConfig

class TrialBindingImpl private constructor(view: View, bindings: Array<Any?>) : TrialBinding(
    null,
    view,
    bindings[4] as MaterialButton,
    bindings[2] as Button,
    bindings[3] as MaterialButton,
    bindings[0] as ScrollView,
    bindings[1] as TextView,
    bindings[6] as View,
    bindings[5] as View
), IndexCallback {
    /**
     * Bits: 0x1 noGroups, 0x2 view model replaced, 0x4 isTrialOffer, 0x8 and 0x10 view-model
     * fields 34 and 35, 0x20 full rebind from invalidateAll(). Starts at -1 (all dirty) until the init block's
     * invalidateAll() sets it to 0x20.
     */
    var mDirtyFlags = -1L

    /**
     * mapBindings fills fifteen slots: the tagged views take 0 to 6 and the VIEW_IDS entries take
     * 7 to 14.
     */
    constructor(view: View) : this(view, mapBindings(view))

    override fun executeBindings() {
        var cancelButtonVisibility = 0
        var primaryButtonVisibility = 0
        var viewModelMessage: String? = null
        var secondaryButtonLabel: String? = null
        // Read and cleared under the lock the onChange methods use, so a bit set during this pass
        // survives to the next one.
        var dirtyFlags = synchronized(this) {
            val flags = this.mDirtyFlags
            this.mDirtyFlags = 0
            flags
        }
        val viewModel = this.viewModel
        // 0x3f is the union of all six bits. Each section below combines its own source bit with
        // the view-model bit 0x2 and the full-rebind bit 0x20.
        if ((dirtyFlags and 0x3fL) != 0L) {
            // 0x23 = noGroups, view model and full rebind.
            if ((dirtyFlags and 0x23L) != 0L) {
                var noGroups: ObservableBoolean? = null
                if (viewModel != null) {
                    noGroups = viewModel.noGroups
                }

                // Slot 0 matches localFieldId 0 in onFieldChange. With no view model, null is
                // registered and the cancel button ends up gone.
                updateRegistration(0, noGroups)
                val showCancelButton = noGroups?.get() ?: false
                dirtyFlags = dirtyFlags or (if (showCancelButton) 128L else 64L)

                // 0 is View.VISIBLE and 8 is View.GONE, so noGroups true shows the cancel button.
                cancelButtonVisibility = if (showCancelButton) 0 else 8
            }
            // 0x26 = isTrialOffer, view model and full rebind. Slot 2 registers the observable
            // that onChangeViewModelIsTrialOffer reports on.
            if ((dirtyFlags and 0x26L) != 0L) {
                var isTrialOffer: ObservableBoolean? = null
                if (viewModel != null) {
                    isTrialOffer = viewModel.isTrialOffer
                }
                updateRegistration(2, isTrialOffer)
                val trialOffer = isTrialOffer?.get() ?: false
                dirtyFlags = dirtyFlags or (if (trialOffer) 512L else 256L)

                // Example: isTrialOffer false, or no view model, hides the primary button.
                primaryButtonVisibility = if (trialOffer) 0 else 8
            }

            // 0x32 = view model | field 35 | full rebind. The label switches between try-it-free
            // and subscribe on isTrialOffer.get().
            if ((dirtyFlags and 0x32L) != 0L) {
                if (viewModel != null) {
                    // This reads isTrialOffer without registering it, and bit 0x4 is not in 0x32.
                    // A change reported only by isTrialOffer therefore leaves the label unchanged
                    // until field 35, the view model or a full rebind marks it.
                    secondaryButtonLabel = if (viewModel.isTrialOffer.get()) {
                        viewModel.context
                            .getString(R.string.deprecated_trial_button_tryItFree)
                    } else {
                        viewModel.context
                            .getString(R.string.deprecated_trial_button_subscribe)
                    }
                }
            }
            // 0x2a = field 34, view model and full rebind.
            if ((dirtyFlags and 0x2aL) != 0L) {
                if (viewModel != null) {
                    val eligibility = viewModel.userDataManager.eligibility
                    // A missing eligibility or primary offer leaves the message null, and that
                    // null is still written to the text view below.
                    viewModelMessage = if (eligibility != null) {
                        eligibility.getPrimaryOffer()?.description
                    } else {
                        null
                    }
                }
            }
        }

        // Each write uses the same mask as its computation above, so a section that was skipped
        // never overwrites its view with the default values.
        if ((dirtyFlags and 0x23L) != 0L) {
            this.cancelButton.visibility = cancelButtonVisibility
        }
        if ((dirtyFlags and 0x26L) != 0L) {
            this.primaryButton.visibility = primaryButtonVisibility
        }
        if ((dirtyFlags and 0x32L) != 0L) {
            TextBindingAdapter.setText(this.secondaryButton, secondaryButtonLabel)
        }
        if ((dirtyFlags and 0x2aL) != 0L) {
            TextBindingAdapter.setText(this.messageText, viewModelMessage)
        }
        // Only a full rebind attaches listeners. Taps send these sources to onIndexSelected:
        // cancel 3, primary 1, secondary 2, divider 5 and overlay 4.
        if ((dirtyFlags and 0x20L) != 0L) {
            this.cancelButton.setOnClickListener(this.mCallback3)
            this.primaryButton.setOnClickListener(this.mCallback5)
            this.secondaryButton.setOnClickListener(this.mCallback2)
            this.divider.setOnClickListener(this.mCallback1)
            this.overlay.setOnClickListener(this.mCallback4)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return this.mDirtyFlags != 0L
        }
    }

    /**
     * Replaces any pending bits with 0x20, which every mask includes.
     */
    override fun invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 32
        }
        requestRebind()
    }

    /**
     * Returning true asks for a rebind; unknown local ids and unmatched field ids return false.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return this.onChangeViewModelNoGroups(
                obj as ObservableBoolean?,
                fieldId
            )
            1 -> return this.onChangeViewModel(obj as TrialViewModel?, fieldId)
            2 -> return this.onChangeViewModelIsTrialOffer(
                obj as ObservableBoolean?,
                fieldId
            )
        }
        return false
    }

    /**
     * Every branch does nothing when viewModel is null, and an unknown source is ignored.
     */
    override fun onIndexSelected(source: Int) {
        when (source) {
            1 ->  /**TRIAL_DETAILS */ {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    viewModel.logAdobeAction(GuardianAdobeEvents.OG_FREE_TRIAL_TAP_SIGNUP_DETAILS_ACTION_ADOBE)

                    viewModel.navigate(R.id.action_trial_see_details)
                }
            }
            2 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    viewModel.navigateTryNow()
                }
            }
            3 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    viewModel.onJoinWithCodeClicked()
                }
            }
            4 ->  /**SIGN_OUT_EVENT */ {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    viewModel.logAdobeAction(GuardianAdobeEvents.OG_FREE_TRIAL_TAP_SIGN_OUT_ACTION_ADOBE)

                    // Posts a DialogConfig built from its default arguments to trialEvents.
                    viewModel.trialEvents.postValue(DialogConfig())
                }
            }
            5 -> /**CALL_ADVISOR_EVENT */ {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    viewModel.logAdobeAction(GuardianAdobeEvents.OG_FREE_TRIAL_TAP_CALL_ADVISOR_ACTION_ADOBE)

                    // ParcelableInt wraps the string resource ids that the dialog message and its
                    // two buttons are built from.
                    val dialogText = ParcelableInt(
                        R.string.deprecated_trial_callAdvisorDialog_message
                    )

                    val dialogButton1Text = ParcelableInt(
                        R.string.action_call
                    )
                    val dialogButton2Text = ParcelableInt(
                        R.string.global_button_cancel)
                    val button0 =
                        DialogButton(
                            dialogButton1Text, ClickAction.CALL, ButtonStyle.PRIMARY,
                            null, null, 56, 0)
                    val button1 =
                        DialogButton(
                            dialogButton2Text, ClickAction.CLOSE, ButtonStyle.PRIMARY_OUTLINED_INVERTED,
                            null, null, 56, 0)
                    val dialogButtons: Array<out DialogButton> = arrayOf(button0, button1)
                    val config =
                        DialogConfig(
                            "TrialFragment:call-advisor-dialog-request-key", null, null, dialogText,
                            null, null, null, null, dialogButtons, null, 1526)
                    viewModel.trialEvents.postValue(config)
                }
            }
        }
    }


    val mCallback1: app.binding.callback.ClickAction
    val mCallback2: app.binding.callback.ClickAction

    val mCallback3: app.binding.callback.ClickAction
    val mCallback4: app.binding.callback.ClickAction
    val mCallback5: app.binding.callback.ClickAction

    private fun onChangeViewModelNoGroups(
        liveData: ObservableBoolean?,
        fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 1
                }
                return true
            }
            else -> return false
        }
    }

    private fun onChangeViewModel(
        liveData: TrialViewModel?,
        fieldId: Int
    ): Boolean {
        // fieldId 0 means the whole view model changed (bit 0x2). Field 34 maps to 0x8, which
        // drives the message, and field 35 to 0x10, which drives the label.
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 2
                }
                return true
            }
            34 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 8
                }
                return true
            }
            35 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 16
                }
                return true
            }
            else -> return false
        }
    }

    private fun onChangeViewModelIsTrialOffer(
        liveData: ObservableBoolean?,
        fieldId: Int
    ): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 4
                }
                return true
            }
            else -> return false
        }
    }

    companion object {
        val VIEW_IDS = SparseIntArray()

        init {
            VIEW_IDS.put(R.id.guideline_start, 7)
            VIEW_IDS.put(R.id.guideline_end, 8)
            VIEW_IDS.put(R.id.image_view_header_logo, 9)
            VIEW_IDS.put(R.id.text_catchphrase, 10)
            VIEW_IDS.put(R.id.header_underline, 11)
            VIEW_IDS.put(R.id.text_log_out, 12)
            VIEW_IDS.put(R.id.text_pipe_character, 13)
            VIEW_IDS.put(R.id.text_call_advisor, 14)
        }

        private fun mapBindings(view: View) = ViewDataBinding.mapBindings(null, 
            view, 15

            , null, VIEW_IDS
        )
    }

    init {
        this.cancelButton.tag = null
        this.primaryButton.tag = null
        this.secondaryButton.tag = null
        this.scrollContainer.tag = null
        this.messageText.tag = null
        this.divider.tag = null
        this.overlay.tag = null
        // Tags the root view with this binding so the binding can be found from the view.
        view.setTag(R.id.dataBinding, this)
        // Assigned before invalidateAll() so the first rebind has listeners to attach.
        this.mCallback1 = app.binding.callback.ClickAction(5, 0, this)
        this.mCallback2 = app.binding.callback.ClickAction(2, 0, this)
        this.mCallback4 = app.binding.callback.ClickAction(4, 0, this)
        this.mCallback3 = app.binding.callback.ClickAction(3, 0, this)
        this.mCallback5 = app.binding.callback.ClickAction(1, 0, this)
        this.invalidateAll()
    }
}
