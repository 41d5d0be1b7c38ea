package app.util

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

/** Helpers shared by the app and the SDKs it embeds. */
object CoreUtils {
    /** A button's look: its label, which accessibility reads too, and an optional icon. */
    class ButtonStyle(val iconExpanded: Any?, val accessibilityLabel: String)

    @JvmStatic
    fun createButtonStyle(iconExpanded: Any? = null, accessibilityLabel: String): ButtonStyle =
        ButtonStyle(iconExpanded, accessibilityLabel)

    /** A full-width primary button labelled by [style] that runs [onClick]. */
    @androidx.compose.runtime.Composable
    fun ActionButton(style: ButtonStyle, onClick: () -> Unit) {
        androidx.compose.material.Button(
            onClick,
            androidx.compose.ui.Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 8.dp),
        ) { androidx.compose.material.Text(style.accessibilityLabel) }
    }

    /** The app's default shared preferences, where older SDK versions kept their values. */
    @JvmStatic
    fun getAppPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    /**
     * The kind of a user attribute key: 1 for the SDK's own keys (prefixed "IBG_"), which are not
     * sent as the user's attributes; 0 for the app's.
     */
    @JvmStatic
    fun getUserAttributeType(key: String?): Int = if (key != null && key.startsWith("IBG_")) 1 else 0

    /** A new random id (UUID text). */
    @JvmStatic
    fun createRandomUuid(): String = java.util.UUID.randomUUID().toString()

    /** The drawable resource [id] in the context's theme, or null for 0. */
    @JvmStatic
    fun getDrawableCompat(context: Context, id: Int): android.graphics.drawable.Drawable? =
        if (id == 0) null else androidx.core.content.ContextCompat.getDrawable(context, id)
}
