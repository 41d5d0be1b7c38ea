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
    /** The Play services API's exception mapper: a failed call's status as its ApiException ([kind] is the caller's slot). */
    @JvmStatic
    operator fun invoke(kind: Int): (com.google.android.gms.common.api.Status) -> Exception =
        { status -> com.google.android.gms.common.api.ApiException(status) }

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

    // The APM's fragment spans, kept in memory: s() gives the spans store (rows by id, oldest
    // first), t() the store of each row's lifecycle events.

    class SpansStore {
        private val nextId = java.util.concurrent.atomic.AtomicLong(1)

        @JvmField
        val rows = LinkedHashMap<Long, fragment.spans.FragmentSpans>()

        @Synchronized
        fun insert(spans: fragment.spans.FragmentSpans): Long = nextId.getAndIncrement().also { rows[it] = spans }

        /** Keeps at most [limit] rows of a session, dropping its oldest; gives how many were dropped. */
        @Synchronized
        fun trimSession(sessionId: String?, limit: Int): Int {
            val ids = rows.filterValues { it.sessionId == sessionId }.keys.toList()
            val dropped = (ids.size - limit).coerceAtLeast(0)
            ids.take(dropped).forEach { rows.remove(it) }
            return dropped
        }

        /** Keeps at most [limit] rows in all, dropping the oldest. */
        @Synchronized
        fun g(limit: Int) {
            val extra = rows.size - limit
            if (extra > 0) rows.keys.take(extra).forEach { rows.remove(it) }
        }
    }

    class EventsStore {
        @JvmField
        val events = HashMap<Long, List<fragments.FragmentEvent>>()

        @Synchronized
        fun n(spansId: Long, spans: List<fragments.FragmentEvent>) {
            events[spansId] = ArrayList(spans)
        }
    }

    private val spansStore = SpansStore()
    private val eventsStore = EventsStore()

    @JvmStatic
    fun s(): SpansStore = spansStore

    @JvmStatic
    fun t(): EventsStore = eventsStore
}
