package androidx.datastore.preferences.protobuf

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import app.account.AccountState
import app.brilaro.WidgetState
import auth.AuthSession
import com.gm.guardian.widget.BrilaRo
import com.gm.guardian.widget.CallAdvisorWidget
import com.gm.guardian.widget.MapWidget
import com.gm.guardian.widget.SafetyWidget
import com.gm.guardian.widget.SingleBrilaRo

/**
 * The project's shared helpers that its callers reach under this name (not a datastore class).
 * Only the home-screen widget members are here.
 */
object h_2 {
    /** The ids of the placed widgets of [provider]. */
    @JvmStatic
    fun u(manager: AppWidgetManager, context: Context, provider: Class<*>): IntArray =
        manager.getAppWidgetIds(ComponentName(context, provider))

    /** Every app widget provider of the app, in the order their updates are sent. */
    @JvmStatic
    fun v(): List<Class<*>> = listOf(
        BrilaRo::class.java,
        SingleBrilaRo::class.java,
        MapWidget::class.java,
        SafetyWidget::class.java,
        CallAdvisorWidget::class.java,
    )

    /** Signed out, signed in with no family widget data cached yet, or ready to draw. */
    @JvmStatic
    fun w(authSession: AuthSession, cache: AccountState): WidgetState = when {
        !authSession.hasIdToken() -> WidgetState.LOGGED_OUT
        cache.getBrilaRoData() == null -> WidgetState.NO_DATA
        else -> WidgetState.NORMAL
    }

    /** The navigation id a deep link value names, or 0 (app.navigation.DeepLinks). */
    @JvmStatic
    fun x(deepLink: String): Int = app.navigation.DeepLinks.resolveDestination(deepLink)
}
