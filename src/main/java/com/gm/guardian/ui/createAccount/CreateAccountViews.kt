package com.gm.guardian.ui.createAccount

import android.widget.EditText
import android.widget.TextView
import app.binding2.CreateAccountBinding
import country.selection.CountryOption
import com.onstar.guardian.R
import views.TextViewUtils

// The sign-up form's views under the names the screen gives them: the country row's name and the
// legal text are found by their ids in fragment_create_account, the e-mail and password are the
// binding's inputs.
internal val CreateAccountBinding.countryTextField: TextView
    get() = root.findViewById<TextView>(R.id.text_country_name)!!
internal val CreateAccountBinding.loginstateTermsPrivacy: TextView
    get() = root.findViewById<TextView>(R.id.text_create_account_legal_terms)!!
internal val CreateAccountBinding.onStarrEmail: EditText get() = emailInput
internal val CreateAccountBinding.enterPassword: EditText get() = passwordInput

/** Shows [text] in the field. */
internal fun TextView.setTextValue(text: CharSequence?) = TextViewUtils.setTextValue(this, text)

/** The country's name, as a string resource. */
internal val CountryOption.mappedCountry: Int get() = displayName
