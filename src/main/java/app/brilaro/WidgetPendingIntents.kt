/*
 * Builds the PendingIntent that opens MainActivity from a widget. The entry point sets the
 * intent's action, and a single parcelable extra is copied from the given bundle under the given
 * key.
 */
package app.brilaro

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.gm.guardian.ui.MainActivity

object WidgetPendingIntents {
    @JvmStatic
    fun buildWidgetPendingIntent(
        context: Context,
        widgetActionType: WidgetEntryPoint,
        extraKey: String?,
        bundle: Bundle?
    ): PendingIntent {
        // Because this when is used as an expression, any new entry point needs a case here or the
        // code stops compiling.
        val action = when (widgetActionType) {
            WidgetEntryPoint.ROADSIDE -> "ACTION_ROADSIDE"
            WidgetEntryPoint.ON_STAR -> "ACTION_ON_STAR"
            WidgetEntryPoint.MEMBER_DETAIL_SHEET -> "ACTION_MEMBER_DETAIL_SHEET"
            WidgetEntryPoint.SOS -> "ACTION_SOS"
        }
        val openApp = Intent(context, MainActivity::class.java)

        openApp.action = action
        openApp.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP

        val deferredNotificationBundle = Bundle()
        // If the bundle is null or the key is absent, null is stored. A value that is not
        // Parcelable makes the cast throw ClassCastException.
        val itemId = bundle?.get(extraKey)

        deferredNotificationBundle.putParcelable(extraKey, itemId as Parcelable?)
        // Every call uses request code 0, so a second intent with the same action replaces the
        // first one's extras because of FLAG_UPDATE_CURRENT. Different actions produce separate
        // PendingIntents.
        return PendingIntent.getActivity(
            context,
            0,
            openApp.putExtras(deferredNotificationBundle),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
