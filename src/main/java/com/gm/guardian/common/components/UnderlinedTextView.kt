/*
 * Underlines all text set on the view by wrapping it in a SpannableString and adding an
 * UnderlineSpan before passing it to AppCompatTextView.
 */
package com.gm.guardian.common.components

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

class UnderlinedTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : AppCompatTextView(context, attrs, 0) {

    override fun setText(text: CharSequence, type: TextView.BufferType) {
        val u = SpannableString(text)
        // The span runs from 0 to text.length, so it covers every character; for empty text it has
        // zero length.
        u.setSpan(UnderlineSpan(), 0, text.length, 0)
        super.setText(u, type)
    }
}
