/*
 * Chooser dialog over plain string choices that returns the chosen string as its result.
 */
package app.choice

import com.onstar.guardian.R

class StringChooserDialog : ChoiceDialogFragment(BundleParser.stringChoicesParser, BundleParser.stringSelectionParser, R.layout.dialog_row_string_chooser, ChoiceBinder.stringRowBinder, ChoiceBinder.stringResultStorer)
