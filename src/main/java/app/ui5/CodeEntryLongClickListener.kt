/*
 * On a long press, moves the cursor to the end of the code entry text and returns true to mark the
 * event consumed.
 */
package app.ui5

import android.view.View
import com.gm.guardian.common.components.codeentry.CodeEntryEditText

class CodeEntryLongClickListener(private val editText: CodeEntryEditText) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        editText.setSelection(editText.text!!.length)
        return true
    }
}
