/*
 * Chooser dialog over VehicleColor choices that returns the chosen constant's name as its result.
 */
package app.choice

import com.onstar.guardian.R

class VehicleColorChooserDialog : ChoiceDialogFragment(BundleParser.enumChoicesParser, BundleParser.enumSelectionParser, R.layout.dialog_row_vehicle_color, ChoiceBinder.enumRowBinder, ChoiceBinder.enumResultStorer)
