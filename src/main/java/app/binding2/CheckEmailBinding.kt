/*
 * Binds the check-email screen's layout to the EmailVerifyViewModel held in formState. The email
 * ObservableField is shown in nameInput, typing is written back through TextInputHandler index 0,
 * and the two buttons report clicks to onIndexSelected by id. A single dirtyFlags bit set records
 * what changed: onFieldChange and invalidateAll set bits under the object's lock and
 * executeBindings takes and clears them before touching any view. Bit 1 is the email field and bit
 * 4 means rebind everything. The constructor ends with invalidateAll, so the first pass wires
 * every listener and fills the text.
 */
package app.binding2

import android.util.SparseIntArray
import android.view.View
import android.widget.ScrollView
import androidx.databinding.ObservableField
import app.emailverify.EmailVerifyViewModel
import app.binding.callback.ClickAction
import app.binding.callback.IndexCallback
import com.gm.guardian.common.components.ScreenHeader
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.google.android.material.button.MaterialButton
import com.onstar.guardian.BR
import com.onstar.guardian.R

/**
 * os is the 11-slot array from mapBindings. Slots 0-3 are cast here for the base class, and slots
 * 4-10 are the views listed in sViewsWithIds.
 */
class CheckEmailBinding private constructor(
    view: View,
    os: Array<Any?>,
) : ButtonFormBinding(
    null,
    view,
    os[2] as MaterialButton,
    os[3] as MaterialButton,
    os[1] as com.google.android.material.textfield.TextInputEditText,
    os[0] as ScrollView,
), IndexCallback {
    /**
     * Id 1 is the case onIndexSelected handles with onBackClick. executeBindings attaches it to
     * saveButton.
     */
    private val backClickListener: ClickAction = ClickAction(1, 0, this)
    /**
     * Id 2 is the case that sets emailNotifier and logs the go-to-emails event. executeBindings
     * attaches it to cancelButton.
     */
    private val goToEmailsClickListener: ClickAction = ClickAction(2, 0, this)
    /**
     * Index 0 selects the TextInputHandler branch that copies nameInput's text into
     * formState.emailField, the reverse of the setText at the end of executeBindings.
     */
    private val nameInputevent: TextInputHandler = TextInputHandler(this, 0)
    /**
     * -1 sets every bit only until init's invalidateAll replaces it with 4, because property
     * initializers run before the init block.
     */
    private var dirtyFlags: Long = -1

    public override fun onIndexSelected(sourceId: Int) {
        if (sourceId == 1) {
            // A null formState makes either click do nothing.
            val vm: EmailVerifyViewModel? = formState
            vm?.onBackClick()
        } else if (sourceId == 2) {
            val vm: EmailVerifyViewModel? = formState
            vm?.let {
                it.emailNotifier.value = true
                it.logAdobeAction(GuardianAdobeEvents.OG_CHECK_EMAIL_TAP_GO_TO_EMAILS_ACTION_ADOBE)
            }
        }
    }

    public override fun executeBindings() {
        var androidxDatabindingViewDataBindingSafeUnboxEmailField: String? = null
        val dirtyFlags: Long
        val synchronized = this as Object
        // Snapshot and clear under the same lock that onFieldChange and invalidateAll use, so a
        // change arriving during this pass sets fresh bits for the next pass instead of being
        // lost.
        kotlin.synchronized(synchronized) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val formState: EmailVerifyViewModel? = this.formState
        // Equals dirtyFlags and 7, so any of bits 1, 2 or 4 re-reads the email. After typing,
        // onFieldChange sets 1, and 1 and 7 = 1, so only the text is refreshed and the listeners
        // below are left alone.
        val dirtyFlagsAndDirtyFlagsFormStateAndDirtyFlagsFormStateEmailField: Long = dirtyFlags and (dirtyFlags and 7)
        if (dirtyFlagsAndDirtyFlagsFormStateAndDirtyFlagsFormStateEmailField != 0L) {
            val formState_emailField: ObservableField<String>? = formState?.emailField
            // Watches the field as local field 0, the id onFieldChange turns into bit 1. A null
            // view model registers null.
            updateRegistration(0, formState_emailField)
            androidxDatabindingViewDataBindingSafeUnboxEmailField = formState_emailField?.get() as String?
        }
        // Bit 4 comes only from invalidateAll or the initial -1, so the listeners are attached
        // once per full rebind and not on every email change.
        if (dirtyFlags and 4 != 0L) {
            saveButton.setOnClickListener(backClickListener)
            cancelButton.setOnClickListener(goToEmailsClickListener)
            adapters.TextBindingAdapter.setTextWatcher(nameInput, null, nameInputevent)
        }
        if (dirtyFlagsAndDirtyFlagsFormStateAndDirtyFlagsFormStateEmailField != 0L) {
            adapters.TextBindingAdapter.setText(nameInput, androidxDatabindingViewDataBindingSafeUnboxEmailField)
        }
    }

    public override fun hasPendingBindings(): Boolean {
        run {
            val synchronized = this as Object
            kotlin.synchronized(synchronized) {
                // True while any bit is still waiting for a pass.
                return if (dirtyFlags == 0L) false else true
            }
        }
    }

    public override fun invalidateAll() {
        val synchronized = this as Object
        kotlin.synchronized(synchronized) {
            // Assigns instead of ORing: mask 7 includes 4, so a full rebind also covers what bit 1
            // would refresh.
            dirtyFlags = 4
        }
        requestRebind()
    }

    public override fun onFieldChange(
        localFieldId: Int,
        `object`: Any?,
        fieldId: Int,
    ): Boolean {
        when (localFieldId) {
            0 -> {
                // Only a whole-object change (BR._all) marks bit 1 and returns true. Any other
                // fieldId or localFieldId falls through to false.
                `object` as ObservableField<*>?
                if (fieldId == BR._all) {
                    val synchronized = this as Object
                    kotlin.synchronized(synchronized) {
                        dirtyFlags = dirtyFlags or 1
                    }
                    return true
                }
            }
        }
        return false
    }

    companion object {
        private val sViewsWithIds: SparseIntArray?
        init {
            // Maps layout ids to slots 4-10. Together with the four base views in 0-3, that gives
            // the 11 slots passed to mapBindings.
            sViewsWithIds = SparseIntArray()
            sViewsWithIds!!.put(R.id.guideline_start_primary, 4)
            sViewsWithIds!!.put(R.id.guideline_end_primary, 5)
            sViewsWithIds!!.put(R.id.header, 6)
            sViewsWithIds!!.put(R.id.text_view_check_email_details, 7)
            sViewsWithIds!!.put(R.id.view_email_background, 8)
            sViewsWithIds!!.put(R.id.textinputlayout_email, 9)
            sViewsWithIds!!.put(R.id.text_view_did_not_get_email, 10)
        }
    }
    /**
     * Public entry point: collects the layout's views into the array that the private constructor
     * splits between the base class and init.
     */
    constructor(root: View) : this(
        root,
        androidx.databinding.ViewDataBinding.mapBindings(
            null,
            root,
            11,
            null,
            sViewsWithIds) as Array<Any?>)

    init {
        val guideLineEnd: androidx.constraintlayout.widget.Guideline =
            os[5] as androidx.constraintlayout.widget.Guideline
        val guideLineStart: androidx.constraintlayout.widget.Guideline =
            os[4] as androidx.constraintlayout.widget.Guideline
        val screenHeader: ScreenHeader = os[6] as ScreenHeader
        val textViewCheckEmailDetails: android.widget.TextView = os[7] as android.widget.TextView
        val textViewDidNotGetEmail: android.widget.TextView = os[10] as android.widget.TextView
        val textInputemail: com.google.android.material.textfield.TextInputLayout =
            os[9] as com.google.android.material.textfield.TextInputLayout
        val viewEmailBackground: View = os[8] as View
        this.saveButton.setTag(null as Any?)
        this.cancelButton.setTag(null as Any?)
        this.nameInput.setTag(null as Any?)
        this.scrollContainer.setTag(null as Any?)
        // Lets the binding be looked up from its root view.
        root.setTag(R.id.dataBinding, this)
        // Runs last, after the listener fields and views are in place, since executeBindings uses
        // them.
        invalidateAll()
    }
}
