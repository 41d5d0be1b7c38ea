// The text alignment of its compiled value (1 left, 2 right, 3 centre, 4 justify, 5 start, 6 end),
// under the compiled name the app's compiled compose code calls; the served Compose ui-text
// TextAlign's value constructor is the module's own.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package f2

import androidx.compose.ui.text.style.TextAlign

fun l_2(value: Int): TextAlign = TextAlign(value)
