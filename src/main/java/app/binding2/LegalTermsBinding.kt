/*
 * Wires the legal terms screen's three buttons to its view state: one sets showAcknowledgements to
 * true, and the other two navigate to the terms and privacy screens. Each tap also logs a tap
 * event. Nothing is observed, so the only dirty bit is 0x2, set by invalidateAll, and
 * executeBindings uses it to install the three click listeners.
 */
package app.binding2

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import app.binding.callback.ClickAction
import app.binding.callback.IndexCallback
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.onstar.guardian.R

class LegalTermsBinding : ThreeButtonBinding, IndexCallback {

    /**
     * Starts as -1 until the constructor's invalidateAll replaces it with 0x2.
     */
    var dirtyFlags: Long = -1L

    /**
     * Source ids: 3 acknowledge, 1 user terms, 2 privacy. onIndexSelected branches on these
     * numbers, so they must stay paired with the same buttons.
     */
    val acknowledgeListener: ClickAction
    val userTermsListener: ClickAction
    val privacyListener: ClickAction

    /**
     * Views with ids but no bindings, placed at slots 4 to 6 of the mapBindings array.
     */
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.legal_terms_guideline_start_view_start, 4)
            sViewsWithIds.put(R.id.legal_terms_guideline_end_view_end, 5)
            sViewsWithIds.put(R.id.legal_terms_settings_screen_header, 6)
        }
    }

    /**
     * The casts in the private constructor expect Buttons in slots 1 to 3 and a ConstraintLayout
     * in slot 0 of this 7-slot array.
     */
    constructor(root: View) : this(root, ViewDataBinding.mapBindings(null, root, 7, null, sViewsWithIds))

    private constructor(root: View, bindings: Array<Any?>) : super(
        null,
        root,
        bindings[3] as Button,
        bindings[2] as Button,
        bindings[1] as Button,
        bindings[0] as ConstraintLayout
    )
    {
        this.buttonOne.setTag(null)
        this.buttonThree.setTag(null)
        this.buttonTwo.setTag(null)
        this.buttonThreeContainer.setTag(null)
        root.setTag(R.id.dataBinding, this)
        // All three listeners are created before invalidateAll, so they exist when the first
        // rebind installs them.
        this.acknowledgeListener = ClickAction(3, 0, this)
        this.userTermsListener = ClickAction(1, 0, this)
        this.privacyListener = ClickAction(2, 0, this)
        invalidateAll()
    }

    /**
     * Each branch does nothing when viewState is null; an unknown source id falls through with no
     * effect.
     */
    override fun onIndexSelected(sourceId: Int)
    {
        when (sourceId)
        {
            1 ->
            {
                val model = viewState
                if (model != null)
                {
                    model.navigate(R.id.nav_fragment_terms_home)
                    model.logAdobeAction(GuardianAdobeEvents.OG_LEGAL_TERMS_TAP_USER_TERMS_MOBILE_ACTION_ADOBE)
                }
            }
            2 ->
            {
                val model = viewState
                if (model != null)
                {
                    model.navigate(R.id.nav_fragment_privacy_home)
                    model.logAdobeAction(GuardianAdobeEvents.OG_LEGAL_TERMS_TAP_PRIVACY_STATEMENT_MOBILE_ACTION_ADOBE)
                }
            }
            3 ->
            {
                val model = viewState
                if (model != null)
                {
                    // The acknowledgements case only sets a value on the view state instead of
                    // navigating.
                    model.showAcknowledgements.setValue(true)
                    model.logAdobeAction(GuardianAdobeEvents.OG_LEGAL_TERMS_TAP_ACKNOWLEDGEMENTS_ACTION_ADOBE)
                }
            }
        }
    }

    override fun hasPendingBindings(): Boolean
    {
        synchronized(this@LegalTermsBinding)
        {
            if (this@LegalTermsBinding.dirtyFlags != 0L)
            {
                return true
            }
        }
        return false
    }

    override fun invalidateAll()
    {
        synchronized(this@LegalTermsBinding)
        {
            this@LegalTermsBinding.dirtyFlags = 0x2L
        }
        requestRebind()
    }

    /**
     * No observable is registered, so no field change ever needs a rebind.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean
    {
        return false
    }

    /**
     * Executes the pending bindings of the current state.
     */
    public override fun executeBindings()
    {
        // Copy and clear under the lock before binding.
        val lastDirtyFlags = synchronized(this@LegalTermsBinding)
        {
            val pending = this@LegalTermsBinding.dirtyFlags
            this@LegalTermsBinding.dirtyFlags = 0
            pending
        }
        // Pairing: buttonOne with acknowledgements (3), buttonThree with privacy (2), buttonTwo
        // with user terms (1).
        if ((lastDirtyFlags and 0x2L) != 0L)
        {
            this.buttonOne.setOnClickListener(acknowledgeListener)
            this.buttonThree.setOnClickListener(privacyListener)
            this.buttonTwo.setOnClickListener(userTermsListener)
        }
    }
}
