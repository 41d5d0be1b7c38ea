package app.deprecation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * The deprecation screen's actions: kind 1 (update) opens the app's store page; kind 2 leaves the
 * app, as back does on that screen.
 */
class DeprecationAction(private val context: Context, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.onstar.guardian"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            else -> (context as? Activity)?.finishAffinity()
        }
    }
}
