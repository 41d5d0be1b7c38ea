package members

import androidx.annotation.ColorRes

/** How the list's "add member" button is drawn. */
sealed interface AddButtonStyle

/** The button as the theme draws it. */
object DefaultAddButtonStyle : AddButtonStyle

/** The button tinted with the colour resource [colorRes]. */
data class TintedAddButtonStyle(@ColorRes val colorRes: Int) : AddButtonStyle
