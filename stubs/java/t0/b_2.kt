// The compiled name the app's compiled compose code gives the served Compose ui Alignment.
package t0

typealias b_2 = androidx.compose.ui.Alignment
