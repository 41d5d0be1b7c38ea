/*
 * Wraps a search toolbar layout inflated through data binding. It exposes the input field and
 * forwards click listeners to the left and right icons.
 */
package com.gm.guardian.common.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.onstar.guardian.R
import k10.textOf
import app.binding2.EditTextBinding

class ToolbarSearch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs, 0) {

    /**
     * attachToRoot is true, so the layout's views become children of this view during
     * construction. The binding is public, so callers can reach every bound view.
     */
    val binding: EditTextBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.toolbar_search, this, true
    )

    fun getSearchInput(): EditText =
        binding.inputField

    fun setBackButtonListener(listener: View.OnClickListener) {
        binding.leftIcon.setOnClickListener(listener)
    }

    fun setSearchButtonListener(listener: View.OnClickListener) {
        binding.rightIcon.setOnClickListener(listener)
    }

    fun setSearchbarText(string: String) {
        binding.inputField.textOf(string)
    }

}
