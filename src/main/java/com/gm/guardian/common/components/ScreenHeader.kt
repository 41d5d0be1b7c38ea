/*
 * Shows a header title above an underline view. The initial title comes from the ScreenHeader
 * styleable attributes, and callers can change the text, its size and the underline's top padding
 * afterwards.
 */
package com.gm.guardian.common.components

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.onstar.guardian.R
import k10.textOf
import androidx.viewbinding.ViewBindings

class ScreenHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs, 0) {

    private val headerText: TextView
    private val headerUnderline: View

    init {
        LayoutInflater.from(context).inflate(R.layout.screen_header, this)

        headerText = findRequiredView(R.id.header_text) as TextView
        headerUnderline = findRequiredView(R.id.header_underline)

        // Reads index 0 of the ScreenHeader styleable; when the attribute is missing it yields
        // null and the title keeps its inflated text. recycle returns the TypedArray for reuse, so
        // it must come after the read.
        val attributeArray = context.obtainStyledAttributes(attrs, R.styleable.ScreenHeader)
        attributeArray.getString(0)?.let {
            headerText.textOf(it)
        }
        attributeArray.recycle()
    }

    private fun findRequiredView(id: Int): View =
        ViewBindings.findChildViewById<View>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    fun setHeaderText(@StringRes resId: Int) {
        headerText.textOf(resId)
    }

    /**
     * getDimension returns pixels already scaled for the screen density, so the size is applied in
     * px to avoid scaling it a second time.
     */
    fun setHeaderTextSize(@DimenRes resId: Int) {
        headerText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(resId)
        )
    }

    /**
     * Left, right and bottom padding are set to 0, which overwrites any padding the layout gave
     * the underline.
     */
    fun setPaddingTop(padding: Int) {
        headerUnderline.setPadding(0, padding, 0, 0)
    }
}
