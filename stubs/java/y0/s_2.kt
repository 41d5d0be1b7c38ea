// The compiled name the app's compiled compose code gives the served Compose ui ColorFilter.
package y0

typealias s_2 = androidx.compose.ui.graphics.ColorFilter
