/*
 * A layout that shows an optional icon and three texts, filled from the TYPE styled attributes
 * when it is built. init inflates the binding and reads the attributes: the text at index 0 is
 * required, and the others may be null. Afterwards, callers can replace the subtitle or value text
 * and hide or show the value text.
 */
package com.gm.guardian.ui.roadside

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.getStringOrThrow
import androidx.databinding.DataBindingUtil
import app.binding2.ThreeTextBinding
import com.onstar.guardian.R
import analytics.RoadsideServiceFormStyleable
import views.TextViewUtils

class RoadsideServiceTypeView(
  context: Context,
  attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {
  /**
   * Assigned once in init, before the attribute reads that use it.
   */
  val binding: ThreeTextBinding

  init {
    binding = DataBindingUtil.inflate(
      LayoutInflater.from(context),
      R.layout.include_roadside_service_type,
      this,
      true
    )
    with(context.obtainStyledAttributes(attrs, RoadsideServiceFormStyleable.TYPE)) {
      // The icon is set only when the attribute supplies a drawable. Otherwise the image from the
      // layout stays.
      getDrawable(1)?.let {
        binding.iconImage.setImageDrawable(it)
      }
      // The title attribute is required.
      TextViewUtils.setText(binding.titleText, getStringOrThrow(0))
      // getString returns null for an unset attribute, and TextViewUtils receives that null as is.
      TextViewUtils.setText(binding.valueText, getString(2))
      TextViewUtils.setText(binding.subtitleText, getString(3))
      recycle()
    }
  }

  fun setSummaryText(str: String?) {
    TextViewUtils.setText(binding.subtitleText, str)
  }

  fun setSubText(str: String) {
    TextViewUtils.setText(binding.valueText, str)
  }

  /**
   * The flag is inverted: true hides the value text with GONE, and false shows it.
   */
  fun setSubTextGone(gone: Boolean) {
    binding.valueText.visibility = if (gone) View.GONE else View.VISIBLE
  }
}
