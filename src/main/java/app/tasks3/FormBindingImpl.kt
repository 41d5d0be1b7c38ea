package app.tasks3

import android.widget.TextView

/** The SDK form's fields the prefill writes into: the user's name and email. */
class FormBindingImpl(@JvmField val nameInput: TextView?, @JvmField val emailInput: TextView?)
