package theme

import androidx.compose.ui.graphics.Color

/** The app's colours for compose screens, as packed colour values. */
object AppColors {
    /** A link button has no fill. */
    @JvmField val linkButtonContainer: Long = Color.Transparent.value.toLong()

    /** A link button's text. */
    @JvmField val linkButtonContent: Long = Color(0xFF0072CE).value.toLong()

    /** A primary button's fill and text, used when a button gives none (0). */
    @JvmField val primaryButtonContainer: Long = Color(0xFF0072CE).value.toLong()
    @JvmField val primaryButtonContent: Long = Color.White.value.toLong()
}
