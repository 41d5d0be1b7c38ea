package theme

import androidx.compose.ui.graphics.Color

/** The text colour of the roadside screens' primary buttons. */
val ButtonTextColor = Color.White

/** The background of the roadside screens' cards and lists. */
val CardBackgroundColor = Color(0xFFF2F4F7)
