// The compiled name the app's code gives the served Compose ui ImageVector.
package app.compose

typealias e_2 = androidx.compose.ui.graphics.vector.ImageVector
