package com.gm.guardian.common.components.codeentry

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.background2.SwitchClickListener
import app.ui5.CodeEntryLongClickListener
import com.google.android.material.textfield.TextInputEditText

/**
 * The field a verification code is typed into. A tap or a long press keeps the cursor after the
 * last character; a tap then goes on to clickListener, when one is set.
 */
class CodeEntryEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextInputEditText(context, attrs) {

    var clickListener: View.OnClickListener? = null

    init {
        setOnClickListener(SwitchClickListener(this, 4))
        setOnLongClickListener(CodeEntryLongClickListener(this))
    }

    /** Marks the field as holding a wrong code (its activated state, which a background selector can colour). */
    fun setErrorState(isError: Boolean) {
        isActivated = isError
    }
}
