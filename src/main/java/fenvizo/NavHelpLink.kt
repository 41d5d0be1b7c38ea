package fenvizo

import android.widget.TextView
import app.binding2.MainDrawerBinding

/**
 * The toolbar's help link: the clickable text of the main layout (its binding_2 view, whose tap
 * the drawer binding reports to the main view model).
 */
internal val MainDrawerBinding.textNavHelp: TextView get() = userNameText
