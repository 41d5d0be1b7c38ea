package theme

import androidx.compose.ui.graphics.Color

/** The colour of the account-loading screen's secondary (try again) button. */
val hoverColor = Color(0xFF1873CC)
