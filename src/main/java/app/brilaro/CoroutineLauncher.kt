package app.brilaro

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.gm.guardian.data.local.GroupMemberWidgetDisplayData
import com.onstar.guardian.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Starts coroutines whose body is a coroutine block object (a suspend lambda, seen from Java as a
 * Function2 of the scope and the continuation), and runs blocking bodies for callers that must
 * wait for the result. Open, so that helpers built on it can extend it.
 */
open class CoroutineLauncher {
    companion object {
        /**
         * The height an announcement's container takes for its title: the whole screen for a
         * primary announcement, else the title's own height measured at its current width.
         */
        @JvmStatic
        fun computeHeight(titleBinding: app.bridge.BaseTitleBinding, placement: survey.SurveyPlacement): Int {
            if (placement == survey.SurveyPlacement.PRIMARY) return android.view.ViewGroup.LayoutParams.MATCH_PARENT
            val title = titleBinding.root
            val width = android.view.View.MeasureSpec.makeMeasureSpec(title.width, if (title.width > 0) android.view.View.MeasureSpec.EXACTLY else android.view.View.MeasureSpec.UNSPECIFIED)
            title.measure(width, android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED))
            return title.measuredHeight
        }


    /**
     * Gives a report's state logs request what the state says about its sending: the app token
     * (IBG-APP-TOKEN header) and when the report was made (reported_at); nothing without a state.
     */
    @JvmStatic
    fun applyState(builder: app.network6.RequestBuilder, state: state.AppState?) {
        if (state == null) return
        state.applicationToken?.let { builder.addHeader(app.network6.Header("IBG-APP-TOKEN", it)) }
        builder.addParam(app.network6.Header("reported_at", state.reportedAt))
    }

    private suspend fun CoroutineScope.run(block: Function2<CoroutineScope, Continuation<Unit>, Any?>): Any? =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            @Suppress("UNCHECKED_CAST")
            block.invoke(this, continuation as Continuation<Unit>)
        }

    /** scope.launch(context, start, block); null context and start take the defaults. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: Function2<CoroutineScope, Continuation<Unit>, Any?>,
        defaults: Int
    ): Job = scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT) { run(block) }

    /** The same for a body written as a suspend function of the scope (Kotlin callers). */
    @JvmStatic
    @JvmName("launchSuspending")
    @Suppress("UNUSED_PARAMETER")
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend (CoroutineScope) -> Unit, defaults: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT) { block(this) }

    /** Runs the block on the main thread, outside any screen's lifetime. */
    @JvmStatic
    fun launchGlobal(block: Function2<CoroutineScope, Continuation<Unit>, Any?>): Job =
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.Main) { run(block) }

    @JvmStatic
    fun execute(block: Function2<CoroutineScope, Continuation<Unit>, Any?>): Job = launchGlobal(block)

    @JvmStatic
    fun runBlocking(context: CoroutineContext, block: Function2<CoroutineScope, Continuation<Unit>, Any?>): Any? =
        kotlinx.coroutines.runBlocking(context) { run(block) }

    @JvmStatic
    fun runBlocking(block: Function2<CoroutineScope, Continuation<Unit>, Any?>): Any? =
        runBlocking(EmptyCoroutineContext, block)

    /** Runs the suspending body on this thread and waits for it. */
    @JvmStatic
    fun <T> launchBlocking(block: suspend CoroutineScope.() -> T): T = kotlinx.coroutines.runBlocking(block = block)

    @JvmStatic
    fun <T> lifecycleScope(block: suspend CoroutineScope.() -> T): T = kotlinx.coroutines.runBlocking(block = block)

    @JvmStatic
    fun scopeOf(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /**
     * Fills one widget row: the member's place (or, in SINGLE mode, the place and the time it was
     * seen) and the battery, or the status that keeps the place from showing.
     */
    @JvmStatic
    fun bindMember(views: RemoteViews, member: GroupMemberWidgetDisplayData, context: Context, mode: WidgetListMode) {
        val statusRes = member.memberSafetyStatus.displayStringResource
        val status = when {
            statusRes != null -> context.getString(statusRes)
            mode == WidgetListMode.SINGLE && member.lastUpdated != null -> listOfNotNull(member.location, member.lastUpdated).joinToString(" · ")
            else -> member.location.orEmpty()
        }
        views.setTextViewText(R.id.text_member_status, status)
        views.setTextViewText(R.id.text_battery_percent, member.batteryPercent?.let { "$it%" } ?: "")
    }

    /** A tap on the row hands the member (and its row) to the provider's click template. */
    @JvmStatic
    fun bindMemberActions(views: RemoteViews, member: GroupMemberWidgetDisplayData, position: Int) {
        views.setOnClickFillInIntent(R.id.view_member, Intent().putExtra("MEMBER_DATA", member).putExtra("POSITION", position))
    }

    /** Whether the device looks rooted: an su binary (or the superuser app) in one of the usual places. */
    @JvmStatic
    fun isRooted(): Boolean =
        listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk").any { java.io.File(it).exists() }
}
}
