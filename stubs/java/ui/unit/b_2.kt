// The compiled name the app's code gives the served Compose ui-unit Density.
package ui.unit

typealias b_2 = androidx.compose.ui.unit.Density
