package com.gm.guardian.ui.address

import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView
import app.binding2.AddressEntryBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.onstar.guardian.R

// The address form's views under the names the screen gives them: the views with an id in
// fragment_address_entry are found by it; the first street line and the zip code, with their
// labels, are the form's fields that the screen does not use under their binding names.
internal val AddressEntryBinding.addressEntryStreet1Layout: TextInputLayout
    get() = root.findViewById<TextInputLayout>(R.id.address_entry_street1_layout)!!
internal val AddressEntryBinding.addressSearchPredictionResults: RecyclerView
    get() = root.findViewById<RecyclerView>(R.id.address_search_prediction_results)!!
internal val AddressEntryBinding.addressEntryState: AppCompatSpinner
    get() = root.findViewById<AppCompatSpinner>(R.id.address_entry_state)!!
internal val AddressEntryBinding.addressEntryStateLabel: TextView get() = countryLabel
internal val AddressEntryBinding.addressEntryStreet1: TextInputEditText get() = streetInput
internal val AddressEntryBinding.addressEntryZip: TextInputEditText get() = phoneInput
internal val AddressEntryBinding.addressEntryZipLabel: TextView get() = phoneLabel
