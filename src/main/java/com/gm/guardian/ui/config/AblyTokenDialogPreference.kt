/*
 * Declares a dialog preference whose XML default value is read as an integer.
 */
package com.gm.guardian.ui.config

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.preference.DialogPreference
import com.onstar.guardian.R

class AblyTokenDialogPreference @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttribute: Int = R.attr.dialogPreferenceStyle,
    defStyleRes: Int = defStyleAttribute
) : DialogPreference(context, attributeSet, defStyleAttribute, defStyleRes) {

    /**
     * The preference framework calls this only when a default value attribute is declared; the
     * attribute is read as an integer, giving 0 when it is absent.
     */
    public override fun onGetDefaultValue(array: TypedArray, index: Int): Any {
        return array.getInt(index, 0)
    }
}
