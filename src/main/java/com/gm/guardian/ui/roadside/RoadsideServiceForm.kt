/*
 * A layout that inflates a radio-option form into itself and fills its texts from the FORM styled
 * attributes when it is built. The property initializer inflates the binding first, then init
 * reads the attribute array and recycles it. After construction, callers can only show or hide the
 * two advisor reason views and attach click callbacks to the two radio buttons.
 */
package com.gm.guardian.ui.roadside

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.binding2.RadioOptionsBinding
import com.onstar.guardian.R
import analytics.RoadsideServiceFormStyleable
import views.TextViewUtils

class RoadsideServiceForm(
  context: Context,
  attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {
  /**
   * attachToRoot is true, so the form's views become children of this layout. This initializer
   * runs before init because it is declared first, so binding is ready when the attributes are
   * applied.
   */
  var binding = DataBindingUtil.inflate<RadioOptionsBinding>(
    LayoutInflater.from(context),
    R.layout.include_service_type_form,
    this,
    true
  )

  init {
    // The indexes 0 to 3 are positions in the FORM attribute array. getText returns null for an
    // attribute that is not set in XML, and that null is passed on to TextViewUtils.
    with(context.obtainStyledAttributes(attrs, RoadsideServiceFormStyleable.FORM)) {
      TextViewUtils.setText(binding.detailText, getText(1))
      TextViewUtils.setText(binding.firstRadioButton, getText(2))
      TextViewUtils.setText(binding.secondRadioButton, getText(3))

      // Both advisor reason views show the same attribute text.
      TextViewUtils.setText(binding.titleText, getText(0))
      TextViewUtils.setText(binding.subtitleText, getText(0))

      // The TypedArray must be recycled after its last read, so no getText call may follow this
      // line.
      recycle()
    }
  }

  fun setCallAdvisorReasonOneVisibility(shouldShowCallAdvisorReason: Boolean) {
    // GONE rather than INVISIBLE, so a hidden reason takes no layout space. The same applies to
    // the second reason view.
    binding.titleText.visibility = if (shouldShowCallAdvisorReason) View.VISIBLE else View.GONE
  }

  fun setCallAdvisorReasonTwoVisibility(shouldShowCallAdvisorReason: Boolean) {
    binding.subtitleText.visibility = if (shouldShowCallAdvisorReason) View.VISIBLE else View.GONE
  }

  fun setRadioButtonOneClickListener(listener: () -> Unit) {
    // A view holds only one click listener, so each call replaces the earlier one. The clicked
    // View is not passed on to the callback.
    binding.firstRadioButton.setOnClickListener { listener() }
  }

  fun setRadioButtonTwoClickListener(listener: () -> Unit) {
    binding.secondRadioButton.setOnClickListener { listener() }
  }
}
