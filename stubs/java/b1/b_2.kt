// The compiled name the app's compiled compose code gives the served Compose ui Painter.
package b1

typealias b_2 = androidx.compose.ui.graphics.painter.Painter
