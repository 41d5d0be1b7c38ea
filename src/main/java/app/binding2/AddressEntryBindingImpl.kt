/*
 * Binds an address form of four text inputs (two street lines, city and zip), a spinner and a
 * submit button to an AddressEntryViewModel, and routes user actions back to that model.
 * Observable validity flags and view-model property changes each set a bit in dirtyFlags through
 * onFieldChange. executeBindings later takes and clears those bits under a lock, and updates only
 * the views whose masks match. Focus gains on the inputs reach onItemFocusChanged and the submit
 * tap reaches onIndexSelected, through callback objects built in init with this binding as target.
 * Listeners and callbacks are attached once, on the pass that follows invalidateAll.
 */
package app.binding2

import ui.input.BindingAdapters

import address.search.ShowProgressCoroutine
import android.text.method.DigitsKeyListener
import android.util.SparseIntArray
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.binding.callback.ClickAction
import app.binding.callback.FocusCallback
import app.binding.callback.FocusChangeListener
import app.binding.callback.IndexCallback
import com.gm.guardian.common.components.ScreenHeader
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.remote.guardian.model.Address
import com.gm.guardian.ui.address.AddressEntryViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.onstar.guardian.R
import app.brilaro.CoroutineLauncher
import adapters.TextBindingAdapter
import java.util.Locale

/**
 * The base constructor receives slots by position. Slots 11–22 are located through idMap, and the
 * lower slots, with 0 as the root ScrollView, are the remaining views mapBindings fills.
 */
class AddressEntryBindingImpl private constructor(view: View, bindings: Array<Any?>) : AddressEntryBinding(null, view, bindings[6] as TextInputEditText, bindings[5] as TextView, bindings[20] as AppCompatSpinner, bindings[7] as TextView, bindings[2] as TextInputEditText, bindings[1] as TextView, bindings[15] as TextInputLayout, bindings[4] as TextInputEditText, bindings[3] as TextView, bindings[9] as TextInputEditText, bindings[8] as TextView, bindings[16] as RecyclerView, bindings[10] as MaterialButton, bindings[0] as ScrollView), FocusCallback, IndexCallback {
  /**
   * There is one inverse listener per text input, numbered 0 to 3 for city, street 1, street 2 and
   * zip. executeBindings attaches each one to its input as a text watcher, only on a full rebind.
   */
  val cityTextListener: AddressInverseBindingListener = AddressInverseBindingListener(this, 0)
  val street1TextListener: AddressInverseBindingListener = AddressInverseBindingListener(this, 1)
  val street2TextListener: AddressInverseBindingListener = AddressInverseBindingListener(this, 2)
  val zipTextListener: AddressInverseBindingListener = AddressInverseBindingListener(this, 3)
  /**
   * Pending-change bits: 0x1–0x40 are the seven ObservableBoolean flags in registration order,
   * 0x80 is the whole view model, 0x100–0x800 are single view-model properties, and 0x1000 is a
   * full rebind. The field starts with every bit set, but init's invalidateAll replaces that with
   * 0x1000.
   */
  var dirtyFlags: Long = -1L
  /**
   * Focus callbacks carry ids 1–4. onItemFocusChanged maps them to street 1, street 2, city and
   * zip, so the id, not the field name, decides which event is sent.
   */
  val street2FocusCallback: FocusChangeListener
  val submitClickCallback: ClickAction
  val cityFocusCallback: FocusChangeListener
  val zipFocusCallback: FocusChangeListener
  val street1FocusCallback: FocusChangeListener

  /**
   * Maps the inflated layout into 23 slots, using idMap for the views that are found by id.
   */
  constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 23, null, idMap))

  // The form's fields and error texts under this binding's names (the base class names the
  // tagged views by position).
  val street1Input: TextInputEditText get() = streetInput
  val street2Input: TextInputEditText get() = postalInput
  val zipInput: TextInputEditText get() = phoneInput
  val cityErrorText: TextView get() = cityLabel
  val street1ErrorText: TextView get() = streetLabel
  val street2ErrorText: TextView get() = postalLabel
  val stateErrorText: TextView get() = countryLabel
  val zipErrorText: TextView get() = phoneLabel
  
  init { 
    // These slots are cast only to check their view type; nothing keeps a reference to them.
    bindings[19] as TextInputLayout
    bindings[17] as TextInputLayout
    bindings[21] as TextInputLayout
    bindings[22] as View
    bindings[12] as Guideline
    bindings[18] as Guideline
    bindings[11] as Guideline
    bindings[13] as ScreenHeader
    bindings[14] as View
    // Clearing each bound view's tag removes the tags mapBindings has already read. The root tag
    // lets this binding be found from its view. Callbacks are assigned before invalidateAll, so
    // the rebind it requests finds all of them set.
    cityInput.setTag(null)
    cityErrorText.setTag(null)
    stateErrorText.setTag(null)
    street1Input.setTag(null)
    street1ErrorText.setTag(null)
    street2Input.setTag(null)
    street2ErrorText.setTag(null)
    zipInput.setTag(null)
    zipErrorText.setTag(null)
    submitButton.setTag(null)
    formScroll.setTag(null)
    view.setTag(R.id.dataBinding, this)
    street2FocusCallback = FocusChangeListener(this, 2)
    submitClickCallback = ClickAction(5, 0, this)
    cityFocusCallback = FocusChangeListener(this, 3)
    zipFocusCallback = FocusChangeListener(this, 4)
    street1FocusCallback = FocusChangeListener(this, 1)
    this.invalidateAll()
  }
  /**
   * Runs on a submit tap, because the click callback targets this binding; sourceIndex is not
   * read, and with no view model the tap does nothing. The Address takes trimmed street, city and
   * state values, but its country code comes from the cached user profile, which may be null, not
   * from model.countryCode. Under CA a zip of "a1b 2c3" is saved as "A1B 2C3".
   */
  override fun onIndexSelected(sourceIndex: Int) {
    val model = this.viewModel
    if (model != null) {
      // Canadian postal codes are saved in upper case
      val zipCode = when (model.countryCode) {
        "US", "MX" -> model.zipCode
        "CA" -> model.zipCode.uppercase(Locale.ROOT)
        else -> model.zipCode
      }
      val addressObj = Address(model.streetAddress1.trim().toString(), model.streetAddress2.trim().toString(), model.city.trim().toString(), model.state.trim().toString(), model.customerRepository.cache.userProfile?.countryCode, zipCode)
      // The save is handed to CoroutineLauncher with the model's scope, and the save-tap event is
      // logged after that call.
      CoroutineLauncher.launch(model.scope, null, null, ShowProgressCoroutine(model, addressObj, null), 3)
      model.logAdobeAction(GuardianAdobeEvents.OG_YOUR_ADDRESS_TAP_SAVE_ADDRESS_ACTION_ADOBE)
    }
  }
  /**
   * Reports only focus gains. A focus loss, an unknown index or a missing view model sends
   * nothing, so the isFocused value passed on is always true. For example, index 3 sends the city
   * event.
   */
  override fun onItemFocusChanged(itemIndex: Int, isFocused: Boolean) {
    when (itemIndex) {
        1 -> {
          val model = this.viewModel
          if ((model != null) && isFocused) {
            model.updateAdobeInputTextFocusStatus(GuardianAdobeEvents.OG_YOUR_ADDRESS_TAP_STREET_ADDRESS1_ACTION_ADOBE, isFocused)
          }
        }
        2 -> {
          val model = this.viewModel
          if ((model != null) && isFocused) {
            model.updateAdobeInputTextFocusStatus(GuardianAdobeEvents.OG_YOUR_ADDRESS_TAP_STREET_ADDRESS2_ACTION_ADOBE, isFocused)
          }
        }
        3 -> {
          val model = this.viewModel
          if ((model != null) && isFocused) {
            model.updateAdobeInputTextFocusStatus(GuardianAdobeEvents.OG_YOUR_ADDRESS_TAP_CITY_ACTION_ADOBE, isFocused)
          }
        }
        4 -> {
          val model = this.viewModel
          if ((model != null) && isFocused) {
            model.updateAdobeInputTextFocusStatus(GuardianAdobeEvents.OG_YOUR_ADDRESS_TAP_ZIP_CODE_ACTION_ADOBE, isFocused)
          }
        }
    }
  }
  /**
   * Takes the pending bits and clears them in one locked step, so a change that arrives during the
   * pass sets bits for the next pass instead of being lost. The first block reads view-model
   * values for each matching mask, and the second writes them to the views. Every mask includes
   * 0x1080, so invalidateAll, or a change to the whole view model, refreshes every view.
   */
  public override fun executeBindings() {
    var dirtyFlags = 0L
    synchronized(this) {
        dirtyFlags = this.dirtyFlags
        this.dirtyFlags = 0L
    }
    val viewModel = this.viewModel
    var street2Text: String? = null
    var street2ErrorVisible = false
    var cityText: String? = null
    var zipText: String? = null
    var zipDigits: String? = null
    var street1ErrorVisible = false
    var stateErrorVisible = false
    var street1Text: String? = null
    var cityErrorVisible = false
    var zipErrorVisible = false
    var zipInputType = 0
    var formValid = false
    // 0x1fff covers all thirteen bits; if none of them is set, no value is read.
    if ((dirtyFlags and 0x1fffL) != 0L) {
        // Example: a change to streetAddress2 sets 0x200. 0x200 and 0x1280 share a bit, so the
        // second street text is re-read and re-set, while the city mask 0x1480 does not match and
        // the city text is left alone.
        if ((dirtyFlags and 0x1280L) != 0L && viewModel != null) {
            street2Text = viewModel.streetAddress2.trim().toString()
        }
        if ((dirtyFlags and 0x1180L) != 0L && viewModel != null) {
            street1Text = viewModel.streetAddress1.trim().toString()
        }
        // Each validity flag is re-registered under its local id, here 0, so that its later
        // changes call onFieldChange. A null view model or flag counts as invalid, so the error
        // text is shown.
        if ((dirtyFlags and 0x1081L) != 0L) {
            val streetAddress2Valid = viewModel?.streetAddress2Valid
            updateRegistration(0, streetAddress2Valid)
            street2ErrorVisible = !(streetAddress2Valid?.get() ?: false)
        }
        if ((dirtyFlags and 0x1082L) != 0L) {
            val stateValid = viewModel?.stateValid
            updateRegistration(1, stateValid)
            stateErrorVisible = !(stateValid?.get() ?: false)
        }
        if ((dirtyFlags and 0x1480L) != 0L && viewModel != null) {
            cityText = viewModel.city.trim().toString()
        }
        if ((dirtyFlags and 0x1880L) != 0L && viewModel != null) {
            zipText = viewModel.zipCode
        }
        if ((dirtyFlags and 0x1084L) != 0L) {
            val cityValid = viewModel?.cityValid
            updateRegistration(2, cityValid)
            cityErrorVisible = !(cityValid?.get() ?: false)
        }
        if ((dirtyFlags and 0x1080L) != 0L && viewModel != null) {
            // US zips accept only digits and the hyphen, for example "12345-6789". The value stays
            // null for other countries and when there is no view model.
            zipDigits = if (viewModel.countryCode == "US") "0123456789-" else null
        }
        if ((dirtyFlags and 0x1088L) != 0L) {
            val zipCodeValid = viewModel?.zipCodeValid
            updateRegistration(3, zipCodeValid)
            zipErrorVisible = !(zipCodeValid?.get() ?: false)
        }
        // A null view model or flag counts as not numeric, so the zip input falls back to the text
        // type.
        if ((dirtyFlags and 0x1090L) != 0L) {
            val zipCodeNumeric = viewModel?.zipCodeNumeric
            updateRegistration(4, zipCodeNumeric)
            val numeric = zipCodeNumeric?.get() ?: false
            dirtyFlags = dirtyFlags or if (numeric) 16384L else 8192L
            // InputType.TYPE_CLASS_NUMBER or InputType.TYPE_CLASS_TEXT
            zipInputType = if (numeric) 2 else 1
        }
        // The submit button is enabled only when formValid exists and is true; a missing view
        // model leaves the button disabled.
        if ((dirtyFlags and 0x10a0L) != 0L) {
            val viewModelFormValid = viewModel?.formValid
            updateRegistration(5, viewModelFormValid)
            formValid = viewModelFormValid?.get() ?: false
        }
        if ((dirtyFlags and 0x10c0L) != 0L) {
            val streetAddress1Valid = viewModel?.streetAddress1Valid
            updateRegistration(6, streetAddress1Valid)
            street1ErrorVisible = !(streetAddress1Valid?.get() ?: false)
        }
    }
    // Focus listeners, text watchers and the submit callback are set only on a full rebind,
    // because the objects are created once in init and never change.
    if ((dirtyFlags and 0x1000L) != 0L) {
        cityInput.setOnFocusChangeListener(cityFocusCallback)
        TextBindingAdapter.setTextWatcher(cityInput, null, cityTextListener)
        street1Input.setOnFocusChangeListener(street1FocusCallback)
        TextBindingAdapter.setTextWatcher(street1Input, null, street1TextListener)
        street2Input.setOnFocusChangeListener(street2FocusCallback)
        TextBindingAdapter.setTextWatcher(street2Input, null, street2TextListener)
        zipInput.setOnFocusChangeListener(zipFocusCallback)
        TextBindingAdapter.setTextWatcher(zipInput, null, zipTextListener)
        submitButton.setOnClickListener(submitClickCallback)
    }
    if ((dirtyFlags and 0x1480L) != 0L) {
        TextBindingAdapter.setText(cityInput, cityText)
    }
    if ((dirtyFlags and 0x1084L) != 0L) {
        BindingAdapters.setErrorVisible(cityErrorText, cityErrorVisible)
    }
    if ((dirtyFlags and 0x1082L) != 0L) {
        BindingAdapters.setErrorVisible(stateErrorText, stateErrorVisible)
    }
    if ((dirtyFlags and 0x1180L) != 0L) {
        TextBindingAdapter.setText(street1Input, street1Text)
    }
    if ((dirtyFlags and 0x10c0L) != 0L) {
        BindingAdapters.setErrorVisible(street1ErrorText, street1ErrorVisible)
    }
    if ((dirtyFlags and 0x1280L) != 0L) {
        TextBindingAdapter.setText(street2Input, street2Text)
    }
    if ((dirtyFlags and 0x1081L) != 0L) {
        BindingAdapters.setErrorVisible(street2ErrorText, street2ErrorVisible)
    }
    // When no digit set applies, a DigitsKeyListener left over from an earlier US pass is removed.
    // Any other kind of key listener is kept.
    if ((dirtyFlags and 0x1080L) != 0L) {
        val text = zipInput
        if (zipDigits != null) {
            text.setKeyListener(DigitsKeyListener.getInstance(zipDigits))
        } else if (text.getKeyListener() is DigitsKeyListener) {
            text.setKeyListener(null)
        }
    }
    if ((dirtyFlags and 0x1090L) != 0L && ViewDataBinding.getBuildSdkInt() >= 3) {
        zipInput.setInputType(zipInputType)
    }
    if ((dirtyFlags and 0x1880L) != 0L) {
        TextBindingAdapter.setText(zipInput, zipText)
    }
    if ((dirtyFlags and 0x1088L) != 0L) {
        BindingAdapters.setErrorVisible(zipErrorText, zipErrorVisible)
    }
    if ((dirtyFlags and 0x10a0L) != 0L) {
        submitButton.setEnabled(formValid)
    }
  }
  /**
   * Returns true while any change bit, including the full-rebind bit, is still waiting for
   * executeBindings.
   */
  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
        return dirtyFlags != 0L
    }
  }
  /**
   * Replaces all the bits with 0x1000 rather than adding to them. Because every mask in
   * executeBindings includes that bit, the next pass still refreshes every view.
   */
  override fun invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1000L
    }
    requestRebind()
  }
  /**
   * Local ids 0–6 match the updateRegistration calls in executeBindings, and 7 is the view model
   * itself. Returning true tells the base class that a rebind is needed; unknown ids return false.
   */
  public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    return when (localFieldId) {
      0 -> onChangeViewModelStreetAddress2Valid(`object` as ObservableBoolean?, fieldId)
      1 -> onChangeViewModelStateValid(`object` as ObservableBoolean?, fieldId)
      2 -> onChangeViewModelCityValid(`object` as ObservableBoolean?, fieldId)
      3 -> onChangeViewModelZipCodeValid(`object` as ObservableBoolean?, fieldId)
      4 -> onChangeViewModelZipCodeNumeric(`object` as ObservableBoolean?, fieldId)
      5 -> onChangeViewModelFormValid(`object` as ObservableBoolean?, fieldId)
      6 -> onChangeViewModelStreetAddress1Valid(`object` as ObservableBoolean?, fieldId)
      7 -> onChangeViewModel(`object` as AddressEntryViewModel?, fieldId)
      else -> false
    }
  }
  // In the field change handlers, fieldId 0 is BR._all
  private fun onChangeViewModelStreetAddress2Valid(viewModelStreetAddress2Valid: ObservableBoolean?, fieldId: Int): Boolean {
    // Only a whole-object notification marks this flag dirty. For street 2 validity that is bit
    // 0x1, which the 0x1081 mask reads.
    if (!(fieldId == 0)) {
        return false
    }
    synchronized(this) {
        dirtyFlags = dirtyFlags or 0x1L
    }
    return true
  }
  private fun onChangeViewModelStateValid(viewModelStateValid: ObservableBoolean?, fieldId: Int): Boolean {
    if (!(fieldId == 0)) {
        return false
    }
    synchronized(this) {
        dirtyFlags = dirtyFlags or 0x2L
    }
    return true
  }
  private fun onChangeViewModelCityValid(viewModelCityValid: ObservableBoolean?, fieldId: Int): Boolean {
    if (!(fieldId == 0)) {
        return false
    }
    synchronized(this) {
        dirtyFlags = dirtyFlags or 0x4L
    }
    return true
  }
  private fun onChangeViewModelZipCodeValid(viewModelZipCodeValid: ObservableBoolean?, fieldId: Int): Boolean {
    if (!(fieldId == 0)) {
        return false
    }
    synchronized(this) {
        dirtyFlags = dirtyFlags or 0x8L
    }
    return true
  }
  private fun onChangeViewModelZipCodeNumeric(viewModelZipCodeNumeric: ObservableBoolean?, fieldId: Int): Boolean {
    if (!(fieldId == 0)) {
        return false
    }
    synchronized(this) {
        dirtyFlags = dirtyFlags or 0x10L
    }
    return true
  }
  private fun onChangeViewModelFormValid(viewModelFormValid: ObservableBoolean?, fieldId: Int): Boolean {
    if (!(fieldId == 0)) {
        return false
    }
    synchronized(this) {
        dirtyFlags = dirtyFlags or 0x20L
    }
    return true
  }
  private fun onChangeViewModelStreetAddress1Valid(viewModelStreetAddress1Valid: ObservableBoolean?, fieldId: Int): Boolean {
    if (!(fieldId == 0)) {
        return false
    }
    synchronized(this) {
        dirtyFlags = dirtyFlags or 0x40L
    }
    return true
  }
  /**
   * A whole-object change sets 0x80, which every mask includes. A single-property change sets only
   * its own bit; for example, fieldId 19 sets 0x400, and only the city text mask 0x1480 picks it
   * up. Other property ids return false.
   */
  private fun onChangeViewModel(viewModel: AddressEntryViewModel?, fieldId: Int): Boolean {
    if ((fieldId == 0)) {
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x80L
        }
        return true
    }
    // streetAddress1
    if ((fieldId == 27)) {
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x100L
        }
        return true
    }
    // streetAddress2
    if ((fieldId == 28)) {
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x200L
        }
        return true
    }
    // city
    if ((fieldId == 19)) {
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x400L
        }
        return true
    }
    // zipCode
    if ((fieldId == 30)) {
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x800L
        }
        return true
    }
    return false
  }
  companion object {
    /**
     * Maps view ids to slots 11–22. The constructor casts each slot to its view type, and some of
     * them only to check the type.
     */
    @JvmField
    val idMap: SparseIntArray = SparseIntArray().apply {
        put(R.id.guideline_start_primary, 11)
        put(R.id.guideline_end_primary, 12)
        put(R.id.header, 13)
        put(R.id.view_form, 14)
        put(R.id.address_entry_street1_layout, 15)
        put(R.id.address_search_prediction_results, 16)
        put(R.id.address_entry_street2_layout, 17)
        put(R.id.guideline_half, 18)
        put(R.id.address_entry_city_layout, 19)
        put(R.id.address_entry_state, 20)
        put(R.id.address_entry_zip_layout, 21)
        put(R.id.end_view, 22)
    }
  }
}
